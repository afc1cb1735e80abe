#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (main and test-only), puts their classes on the class
# paths Maven already uses, and runs aapt once over the app's and the AARs' resources.
# Ids stay constant, as the app switches on them; the libraries read their R fields at run time.
# Arguments: AAR dir, target/classes, target/test-classes, target
set -e
aars=$1 classes=$2 testClasses=$3 target=$4
root=$(cd "$(dirname "$0")/.." && pwd)
resArgs=() packages=()
for kind in main test; do
  out=$classes; [ "$kind" = test ] && out=$testClasses
  for aar in "$aars/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$aars/unpacked/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && resArgs+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${resArgs[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/aapt/resources.ap_"
