#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied every AAR to target/aar/.
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     where javac, kotlinc and surefire all look (Maven puts no AAR on a class path);
#  2. runs Debian's aapt (1:10.0.0) with framework-res.apk (API 29) on src/main/res + every AAR's res/,
#     giving R.java for the app package and, with the same ids, for every library package that has
#     resources (library classes use <their package>.R), plus target/resources.ap_;
#  3. writes com/android/tools/test_config.properties so Robolectric loads that apk (binary mode).
set -euo pipefail
cd "$(dirname "$0")"
base=$PWD
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

res=(-S src/main/res)      # the app's resources first: on a clash the first -S wins
pkgs=()
mkdir -p target/classes
for f in target/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -q "$f" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d target/classes; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt2 syntax that aapt 1 rejects: <id name="x"/> (lifecycle, savedstate), a format on an
    # android: attr in a declare-styleable and @id/x used before its @+id/x (constraintlayout,
    # material 1.3+)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -s "$d/R.txt" ]; then   # the library's code refers to an R class in its own package
    pkgs+=("$(grep -oE '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

pkgs+=(com.zalvelio.health.utils_lib)   # the code names this module's R (R.id.title, R.id.right_icon)
rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.meldavia.weahter
PROPS
