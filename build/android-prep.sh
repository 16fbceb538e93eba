#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts each AAR's classes.jar on the class paths
# (unpacked into target/aar-classes), makes R.java and the resources apk with Debian's aapt, and
# tells Robolectric where that apk and the manifest are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/aar-classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
tmp=$(mktemp -d)
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  stamp=$classes/.$(basename "$aar").done
  [ -e "$stamp" ] && continue
  (cd "$tmp" && rm -f classes.jar && jar xf "$aar" classes.jar && [ -e classes.jar ] && cd "$classes" && jar xf "$tmp/classes.jar") || true
  touch "$stamp"
done
rm -rf "$tmp" "$classes/META-INF"
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.seldelix.android
PROPS
