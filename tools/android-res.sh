#!/usr/bin/env bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources, after
# dependency:copy-dependencies has copied every AAR to target/aar/).
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so javac, kotlinc and
#     surefire all see the library classes;
#  2. compiles src/main/res together with the AARs' res/ with Debian's aapt (v1) against
#     framework-res.apk (API 29): R classes for the app package and for each library that has an
#     R.txt, compiled straight into target/classes, plus target/aapt/resources.ap_;
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode);
#  4. writes and compiles BuildConfig for the app package (version from the manifest).
# Usage: android-res.sh <basedir> <build dir> <app R package> <backend url>
set -euo pipefail
BASE=$1; T=$2; PKG=$3; URL=$4
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
W=$T/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$W"; mkdir -p "$W/aar" "$W/gen" "$T/classes" "$T/test-classes/com/android/tools"

extra=(); sargs=(-S "$BASE/src/main/res")          # first -S wins: the app overrides libraries
for f in "$T"/aar/*.aar; do
  n=$(basename "$f" .aar); d=$W/aar/$n/
  mkdir -p "$d"; unzip -qo "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ -f "$d"AndroidManifest.xml ]
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class' 2>/dev/null
  done
  [ -d "$d"res ] && sargs+=(-S "$d"res)
  if [ -s "$d"R.txt ]; then
    p=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && extra+=("$p")
  fi
done

# framework-res.apk is API 29 and aapt v1 predates aapt2's syntax: adapt the library copies
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$W/framework-attrs.txt"
libres=(); for ((i = 3; i < ${#sargs[@]}; i += 2)); do libres+=("${sargs[$i]}"); done
python3 "$(dirname "$0")/aapt1-compat.py" "$W/framework-attrs.txt" "$BASE/src/main/res" "${libres[@]}"

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${sargs[@]}" "${assets[@]}" \
  -J "$W/gen" --extra-packages "$extras" -F "$W/resources.ap_"
VCODE=$(grep -o 'android:versionCode="[0-9]*"' "$BASE/src/main/AndroidManifest.xml" | cut -d'"' -f2)
VNAME=$(grep -o 'android:versionName="[^"]*"' "$BASE/src/main/AndroidManifest.xml" | cut -d'"' -f2)
cat > "$W/gen/${PKG//.//}/BuildConfig.java" <<JAVA
package $PKG;

public final class BuildConfig {
    public static final String APPLICATION_ID = "$PKG";
    public static final int VERSION_CODE = $VCODE;
    public static final String VERSION_NAME = "$VNAME";
    /** The backend's base URL; the system property backend.url overrides it. */
    public static final String BASE_URL = "$URL";
}
JAVA
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn --release 17 -d "$T/classes" $(find "$W/gen" -name '*.java')

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-res: $(ls "$T"/aar/*.aar | wc -l) AARs, R for $PKG + $(echo "$extras" | tr ':' '\n' | grep -c .) library packages, $(du -h "$W/resources.ap_" | cut -f1) resources.ap_"
