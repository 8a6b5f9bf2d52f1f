# Unpacks the support AARs (classes onto the class path, res for aapt), runs Debian's aapt to make R
# for the app and every library package, and writes Robolectric's test_config.properties.
# Called by Maven in generate-sources: aar-prep.sh BASEDIR TARGETDIR APP_PACKAGE
set -eu
B=$1; T=$2; APP=$3; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
set -- -S "$B/src/main/res"
PKGS=
for scope in compile test; do
  out="$T/classes"; [ $scope = test ] && out="$T/test-classes"
  for aar in "$T/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
    [ $scope = compile ] || continue
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && set -- "$@" -S "$d/res"
    [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
  done
done
PKGS=$(echo "$PKGS" | tr : '\n' | grep . | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "$@" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$PKGS"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$APP" > "$T/test-classes/com/android/tools/test_config.properties"
