#!/usr/bin/env bash
# Maven runs this: AAR classes into target/classes, resources and R classes by aapt, Robolectric's config.
set -euo pipefail
aars=(androidx.activity:activity{,-compose}:1.9.3 androidx.arch.core:core-runtime:2.2.0
  androidx.compose.animation:animation{,-core}-android:1.7.6 androidx.compose.foundation:foundation{,-layout}-android:1.7.6
  androidx.compose.material:material{,-icons-core,-ripple}-android:1.7.6 androidx.compose.material3:material3-android:1.3.1
  androidx.compose.runtime:runtime{,-saveable}-android:1.7.6
  androidx.compose.ui:ui{,-geometry,-graphics,-text,-unit,-util,-test,-test-junit4}-android:1.7.6
  androidx.core:core{,-ktx}:1.13.1 androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0
  androidx.lifecycle:lifecycle-{runtime,runtime-compose,viewmodel,viewmodel-compose}-android:2.8.7
  androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7 androidx.navigation:navigation-{common,compose,runtime}:2.8.5
  androidx.savedstate:savedstate:1.2.1 androidx.tracing:tracing:1.2.0 androidx.test:core:1.7.0 androidx.test:monitor:1.8.0
  androidx.test.ext:junit:1.3.0 androidx.test.espresso:espresso-{core,idling-resource}:3.7.0)
T=$PWD/target A=$PWD/target/aar
if [ ! -d "$A" ]; then
  items=$(printf '%s\n' "${aars[@]}" | sed -E 's#(.*):(.*):(.*)#<artifactItem><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>aar</type></artifactItem>#')
  mkdir -p "$T"
  cat >"$T/aar.xml" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aar</artifactId><version>1</version>
<build><plugins><plugin><artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version>
<configuration><outputDirectory>$A.tmp</outputDirectory><artifactItems>$items</artifactItems></configuration>
</plugin></plugins></build></project>
POM
  mvn -q -f "$T/aar.xml" dependency:copy && mkdir -p "$A"
  for f in "$A".tmp/*.aar; do d=$A/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g; s/"android:lStar"/"android_lStar" format="float"/g' {} +
  done
fi
res="" pkgs=""
for d in "$A"/*; do
  [ -d "$d/res" ] && res+=" -S $d/res"
  [ -s "$d/R.txt" ] && pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
rm -rf "$T/gen" && mkdir -p "$T/gen" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res $res -J "$T/gen" -F "$T/res.apk" --extra-packages "${pkgs#:}"
rm "$T/gen/com/example/menu/R.java"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$T/res.apk" \
  >"$T/test-classes/com/android/tools/test_config.properties"
