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
# Libraries whose classes use their own R (SuperToasts, an AAR; handmark pull-to-refresh, an apklib
# of sources + res): their res joins the app's (the app's wins where both name a resource) and
# aapt writes an R for their package too. The apklib's sources are compiled from target/apklib-src.
libres=() libpkgs=()
mkdir -p "$target/apklib-src"
for lib in "$target"/aars/*supertoasts*.aar "$target"/aars/*.apklib; do
  [ -e "$lib" ] || continue
  dir=$target/libres/$(basename "$lib")
  if [ ! -e "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$lib")
    if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$target/apklib-src/"; fi
    touch "$dir/.done"
  fi
  libres+=(-S "$dir/res")
  libpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=()
if [ ${#libpkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${libpkgs[*]}")"); fi
aapt package -f -m --auto-add-overlay "${extra[@]}" \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${libres[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.seldelix.android
PROPS
