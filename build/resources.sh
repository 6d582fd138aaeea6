#!/usr/bin/env bash
# Unpacks the library AARs that the build copied to <target>/libs, puts their classes beside the
# app's (target/classes), and runs Debian's aapt (v1) over the app's res and the libraries' res:
# R.java for the app and every library package, and the resource table that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
libs=$target/libs
aars=$target/aars
gen=$target/generated-sources/r
mkdir -p "$aars" "$gen" "$target/classes/com/android/tools"

stamp=$target/aars/.done
if [ ! -f "$stamp" ] || [ -n "$(find "$libs" -newer "$stamp" -print -quit)" ]; then
  rm -rf "$aars"; mkdir -p "$aars"
  for aar in "$libs"/*.aar; do
    dir=$aars/$(basename "$aar" .aar)
    mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && unzip -qo "$dir/classes.jar")
    values=$dir/res/values/values.xml
    if [ -f "$values" ]; then
      # aapt2 res in aapt v1's terms
      sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"/>#<attr name="\1"/>#g' \
             -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' "$values"
    fi
    if [ -d "$dir/res/layout" ]; then
      sed -i 's#="@id/#="@+id/#g' "$dir"/res/layout*/*.xml
    fi
  done
  for jar in "$libs"/*.jar; do
    (cd "$target/classes" && unzip -qo "$jar")
  done
  touch "$stamp"
fi

args=(-S "$root/src/main/res" -S "$root/stubs/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=co.dralefen.meepmeepandroid
PROPS
