#!/usr/bin/env bash
# Run by Maven (generate-sources): build-android.sh <basedir> <build dir> <java>
# Unzips every AAR that maven-dependency-plugin listed, puts its classes on the class paths
# (uCrop's rewritten from the old support library to AndroidX first), runs Debian's aapt once over
# the app's and the libraries' res, and writes Robolectric's test_config.properties.
set -euo pipefail
BASE=$1 OUT=$2 JAVA=$3
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "build-android.sh: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

AND=$OUT/android GEN=$OUT/generated-sources/aapt TESTRES=$OUT/generated-test-resources/robolectric
ASSETS=$AND/assets
rm -rf "$AND/aar" "$GEN" "$TESTRES" "$ASSETS"
mkdir -p "$AND/aar" "$GEN" "$TESTRES/com/android/tools" "$ASSETS" "$OUT/classes" "$OUT/test-classes"

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t main_aars < <(read_list "$AND/aar-main.txt")
mapfile -t all_aars < <(read_list "$AND/aar-all.txt")
manifest_pkg() { sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(manifest_pkg "$BASE/src/main/AndroidManifest.xml")
res_args=()
pkgs=(permission.auron.com.marshmallowpermissionhelper)

jetify() { # <exploded aar dir>
  local d=$1 from to sed_args=()
  "$JAVA" -cp "$(ls "$AND"/tools/*.jar | paste -sd: -)" "$BASE/tools/Jetify.java" \
    "$BASE/tools/jetify-map.txt" "$d/classes.jar" "$d/classes-jetified.jar"
  mv "$d/classes-jetified.jar" "$d/classes.jar"
  while read -r from to; do
    case "$from" in ''|'#'*) continue ;; esac
    sed_args+=(-e "s#${from//./\\.}#${to}#g")
  done < "$BASE/tools/jetify-map.txt"
  find "$d/res" -name '*.xml' -type f -print0 | xargs -0 -r sed -i "${sed_args[@]}"
}

explode() { # <aar> <scope>
  local name d dest j
  name=$(basename "$1" .aar)
  d=$AND/aar/$2/$name
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  case "$name" in ucrop-*) jetify "$d" ;; esac
  dest=$OUT/classes
  [ "$2" = test ] && dest=$OUT/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$2" = main ] || return 0
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    # aapt 1 does not know <id name=.../>
    find "$d/res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(manifest_pkg "$d/AndroidManifest.xml")"); fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$ASSETS/"; fi
}

for aar in "${main_aars[@]}"; do explode "$aar" main; done
for aar in "${all_aars[@]}"; do
  case " ${main_aars[*]} " in *" $aar "*) ;; *) explode "$aar" test ;; esac
done
cp -R "$BASE/src/main/assets/." "$ASSETS/"

# the app's res comes first and wins
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$ASSETS" -I "$FRAMEWORK_RES" -J "$GEN" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  -F "$AND/resources.ap_"

cp "$BASE/src/main/AndroidManifest.xml" "$AND/AndroidManifest.xml"
cat > "$TESTRES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$AND/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$AND/resources.ap_
android_custom_package=$app_pkg
PROPS
