#!/usr/bin/env bash
# Run by the pom in generate-sources: puts the AARs' classes on the class paths (aar-classes for
# Kotlin, copied into classes for javac and the tests; test-classes for the test-only ones), makes R for the app and every AAR with Debian's
# aapt, and the resources apk and test_config.properties that Robolectric reads.
set -euo pipefail
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
res=() packages=(com.fenvolin.me app.bustrip)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$T/aar-res/$name
  rm -rf "$dir" && mkdir -p "$dir"
  # SmartRefreshLayout 2 is built against the support library: Jetifier maps it to AndroidX.
  case $name in refresh-*) java -cp "$2" tools/Jetify.java "$aar" "$dir.aar" && aar=$dir.aar ;; esac
  unzip -qo "$aar" -d "$dir"
  out=$T/aar-classes
  case $name in monitor-*|espresso-*) out=$T/test-classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $out
  done
  if [ -d "$dir/res" ]; then
    # aapt 1 reads neither <id name=".."/> nor format= on android: attributes inside a styleable.
    find "$dir/res" -name 'values*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+") format="[^"]+"#\1#g' \
      -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
    res+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
cp -a $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.fenvolin.yantaibus
EOF
