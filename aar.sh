#!/bin/sh
# Runs in generate-sources after dependency:copy-dependencies copied every AAR (all scopes) to target/aar/.
# 1) unzips each AAR's classes.jar (+ libs/*.jar) into target/classes, which is on the compile and test class path;
# 2) aapt: R.java for com.hz.ad.sdk (the manifest's), com.hzappwz.wzsdkzip and every AAR package that has an
#    R.txt, plus target/resources.ap_ (compiled resources, assets + manifest) for Robolectric's test_config.properties.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r
res="-S src/main/res"; pkgs=com.hzappwz.wzsdkzip
for a in $T/aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  if [ -s $d/R.txt ]; then pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages $pkgs
