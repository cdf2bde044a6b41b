#!/usr/bin/env bash
# Does for `mvn test` what the Android Gradle plugin would: unpacks the AARs that Maven
# copied to target/aar-files, puts their classes in target/classes, links every res/ dir
# with aapt into target/resources.ap_ + R.java (app package and each library package),
# and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res) pkgs=()
for f in $T/aar-files/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 rejects what AAR resources (written for aapt2) contain: in values, <id name=".."/>
# (needs <item type="id" ..>) and a format= on an android: attr in a declare-styleable; in
# layouts, "@id/x" used before the "@+id/x" that declares it (so make every such ref "@+id/").
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' -e 's#</id>#</item>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find $T/aar -path '*/res/*' ! -path '*/res/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}"):com.doris.media.picker"
# aapt's javadoc makes the ~30 R.java files 85 MB; without comments they are 15 MB and compile ~10 s faster.
find $T/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.wpxlquvaix.kgvhzd.beezp
PROPS
