#!/bin/sh
# Packs the resources into target/app.apk under R.java's ids; takes classes.jar out of androidx.test:monitor.
set -e
npm ci --legacy-peer-deps
g=target/res
rm -rf $g && mkdir -p $g/values
awk 'BEGIN{print "<resources>"} /class [a-z]/{t=$5} / int /{n=$4; sub(";","",$6); t=="style"&&gsub("_",".",n)
 print "<public type=\""t"\" name=\""n"\" id=\""$6"\"/>"} END{print "</resources>"}' src/main/java/com/elretra/mobile/R.java >$g/values/public.xml
copy() { d=$g/$1; shift; mkdir $d; for f; do cp "$f" $d/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}; done; }
copy raw node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*
a=node_modules/@react-navigation/elements/src/assets
copy drawable $a/back-icon.png $a/back-icon-mask.png
(cd target && jar xf monitor-*.aar classes.jar)
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $g -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
