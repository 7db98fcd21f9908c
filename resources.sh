#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven listed, puts their classes on the
# class path (test-only ones beside the tests) and makes R and target/resources.ap_ with aapt.
set -e
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/test-classes/com/android/tools"
main=$(tr : '\n' < "$t/aars.txt")
res=() packages=()
for aar in $(tr : '\n' < "$t/test-aars.txt"); do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  if ! grep -qxF "$aar" <<< "$main"; then
    unzip -qo "$d/classes.jar" -d "$t/test-classes"
    continue
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  [ -d "$d/res" ] || continue
  # aapt 10 rejects the short form <id name="x"/>.
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id (name=)/<item type="id" \1/' {} +
  res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$t/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
# Robolectric finds the compiled resources through this file.
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.telralin.lifehacks\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
