#!/usr/bin/env bash
# Unpacks every AAR that Maven copied, puts its classes on the class path (the output folder)
# and runs aapt once over the app's resources and every AAR's, which makes the R classes and
# the resources apk that Robolectric loads.
# Arguments: <folder of the copied AARs> <folder for R sources> <classes output folder>
set -euo pipefail
aars=$1 rdir=$2 classes=$3
base=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$aars/unpacked
rm -rf "$unpacked" "$rdir"
mkdir -p "$unpacked" "$rdir" "$classes"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" --extra-packages "$extra" -F "$aars/resources.ap_"
