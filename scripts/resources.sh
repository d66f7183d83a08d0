#!/bin/bash
# Build step run by Maven (generate-sources): puts the classes of each AAR on the class path,
# makes the app's resources with Debian's aapt (v1) and writes R for the app and each library package.
# $1: Maven's target folder, $2: the project folder. Reads target/aar-main.txt and target/aar-test.txt (dependency:build-classpath).
set -e
T=$1; ROOT=$2
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/r-gen" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/r-gen" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
tr ':' '\n' < "$T/aar-main.txt" | grep . | sort > "$T/aar/main.list" || true
tr ':' '\n' < "$T/aar-test.txt" | grep . | sort > "$T/aar/test.list" || true
RES_ARGS=()
while read -r aar; do
  name=$(basename "$aar" .aar); d="$T/aar/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  if grep -qxF "$aar" "$T/aar/main.list"; then out="$T/classes"; else out="$T/test-classes"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? = 11 ]; }; done
  grep -qxF "$aar" "$T/aar/main.list" || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads what aapt2 wrote only after these rewrites
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
      -e '/<attr name="android:lStar"/d' {} +
    find "$d/res" -path '*/color*' -name '*.xml' -exec sed -i -E 's#android:lStar="[^"]*"##g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
done < <(cat "$T/aar/main.list" "$T/aar/test.list" | sort -u)
aapt package -f -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${RES_ARGS[@]}" \
  -I "$FW" --auto-add-overlay -m -J "$T/r-gen" --output-text-symbols "$T/r-gen" -F "$T/resources.ap_"
python3 "$ROOT/scripts/rgen.py" "$T"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_custom_package=com.solnevex.community
EOT
