#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and runs Debian's aapt to
# make R for the app and its libraries plus the resource package that Robolectric loads.
set -euo pipefail
B="$1"                # build directory
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/aar" "$B/classes" "$B/generated/r" "$B/test-classes/com/android/tools"
pkgs=(); resdirs=()
for aar in "$B"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$B/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qqo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qqo "$dir/classes.jar" -d "$B/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' >/dev/null
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -qqo "$j" -d "$B/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' >/dev/null; done
    if [ -d "$dir/res" ]; then
      # aapt 1 can't read some newer resource forms: make them plain.
      find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"/>#<attr name="\1"/>#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"/>#<attr name="\1"/>#g' \
        -e 's#<id name="([^"]+)"/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.done"
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done
# Ids that library layouts point at with @id/ but declare nowhere.
IDS="$B/aar-ids/res/values"; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$B"/aar/*/R.txt 2>/dev/null | awk '$1=="int" && $2=="id" {print $3}' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/ids.xml"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com.bralato.social$' | paste -sd: -)
rm -rf "$B/generated/r"; mkdir -p "$B/generated/r"
aapt package -f -m --auto-add-overlay -J "$B/generated/r" -M "$ROOT/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" -S "$ROOT/src/main/res" "${resdirs[@]}" -S "$B/aar-ids/res" \
  -A "$ROOT/src/main/assets" --extra-packages "$extra" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.bralato.social
PROPS
