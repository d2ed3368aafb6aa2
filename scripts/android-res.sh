#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, makes R with aapt and
# writes Robolectric's test_config.properties. usage: android-res.sh BASEDIR BUILD_DIR R_PACKAGE
set -euo pipefail
BASEDIR=$1 OUT=$2 RPKG=$3
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
GEN=$OUT/generated-sources/r APK=$OUT/android
mkdir -p "$OUT/classes" "$OUT/test-classes" "$APK"

unpack() { # file.aar class-dir
  local d=${1%.aar} j
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$1")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  rm -f "$2/META-INF/MANIFEST.MF"
}

res=() pkgs=()
for a in "$OUT"/aars/main/*.aar; do
  unpack "$a" "$OUT/classes"
  d=${a%.aar}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
  fi
done
for a in "$OUT"/aars/test/*.aar; do
  [ -f "$OUT/aars/main/$(basename "$a")" ] || unpack "$a" "$OUT/test-classes"
done

rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res[@]}" -I "$FRAMEWORK_RES" -J "$GEN" --custom-package "$RPKG" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -F "$APK/resources.ap_"

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$APK/resources.ap_
android_custom_package=$RPKG
PROPS
