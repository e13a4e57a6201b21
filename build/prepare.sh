#!/usr/bin/env bash
# Build step run by Maven (generate-sources): the app's sources less build/excluded.txt, Java from the Thrift IDL,
# Cordova's framework source, the AARs' classes on the class paths, and R and resources.ap_ from aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

# 1. src/main/java less the files still out of the build
rm -rf $T/src-main && mkdir -p $T/src-main
grep -vE '^\s*(#|$)' build/excluded.txt | sed 's|^src/main/java/||' > $T/excluded.lst || true
cp -r src/main/java/. $T/src-main/
(cd $T/src-main && xargs -r rm -f < ../excluded.lst)

# 1b. Java from the Thrift IDL in src/main/thrift (Debian's thrift-compiler 0.17.0), only for the
#     classes that src/main/java does not have (its own structs stay as they are)
rm -rf $T/thrift-gen && mkdir -p $T/thrift-gen
for f in src/main/thrift/*.thrift; do
  thrift --gen java:generated_annotations=suppress -out $T/thrift-gen "$f"
done
(cd $T/thrift-gen && find . -name '*.java' | sed 's|^\./||') | while read -r j; do
  if [ ! -f "src/main/java/$j" ]; then mkdir -p "$T/src-main/$(dirname "$j")" && cp "$T/thrift-gen/$j" "$T/src-main/$j"; fi
done

# 2. Cordova's framework (cordova-android 8.1.0, no AndroidX), with the members the app calls
if [ ! -d $T/cordova/package/framework/src ]; then
  mkdir -p $T/cordova && (cd $T/cordova && npm pack --silent cordova-android@8.1.0 >/dev/null && tar xzf cordova-android-8.1.0.tgz)
  patch -s -p1 -d $T/cordova/package < build/cordova-activity.patch
fi

# 3. AARs: classes.jar and libs/*.jar into target/classes (main) or target/test-classes (test only)
unpack() { # aar dest
  local name; name=$(basename "$1" .aar)
  rm -rf $T/aar/$name && mkdir -p $T/aar/$name && unzip -qo "$1" -d $T/aar/$name
  for j in $T/aar/$name/classes.jar $T/aar/$name/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
mkdir -p $T/classes $T/test-classes
for a in $T/aars/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aars/test/*.aar; do [ -f $T/aars/main/$(basename "$a") ] || unpack "$a" $T/test-classes; done

# 4. R for the app and every R package the code imports; resources.ap_ for Robolectric
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
pkgs="cyvofen.client.mvp:cyvofen.com.im:com.cynonex.xmeeting:com.cyvofen.common:com.cyvofen.xkvideolibrary:com.velnoza.photopicker:com.cyvofen"
resdirs=(-S "${RES:-src/main/res}")
for a in $T/aars/main/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  [ -d $d/res ] && resdirs+=(-S $d/res)
  if [ -s $d/R.txt ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
# com.cyvofen.cp keeps its committed R; the committed Manifest.java stands for the app's
rm -rf $T/generated-sources/r/com/cyvofen/cp $T/generated-sources/r/cyvofen/cdpm/jsdoctor/Manifest.java
mkdir -p $T/test-classes/com/android/tools
echo "android_resource_apk=$(pwd)/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
