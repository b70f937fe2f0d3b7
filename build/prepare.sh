#!/usr/bin/env bash
# Unpacks the AAR libraries (classes onto the class path, res and assets for aapt) and runs
# Debian's aapt: R for the app and for each library package, and the resources package that
# Robolectric loads (named, with the manifest, in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/test-libs" "$t/assets" "$t/campus-trust.p12"
mkdir -p "$t/aar" "$t/classes" "$t/test-libs/com/android/tools" "$t/generated-sources/r" "$t/assets"
res=() pkgs=()
for a in "$t"/aars/main/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qqo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$t/classes"
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for a in "$t"/aars/test/*.aar; do
  [ -f "$t/aars/main/$(basename "$a")" ] && continue
  d=$t/aar/test-$(basename "$a" .aar)
  unzip -qqo "$a" -d "$d"
  unzip -qqo "$d/classes.jar" -d "$t/test-libs"
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$t/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$t/resources.ap_"
cat > "$t/test-libs/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.jalnono.apel
PROPS
