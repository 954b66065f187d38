#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources, cwd = project dir) after
# maven-dependency-plugin copied the AARs to target/aar/main and target/aar/test.
#  1. unpack each AAR; extract classes.jar + libs/*.jar into target/classes
#     (test-scope AARs into target/test-classes)
#  2. edit library res/ so Debian's aapt (aapt1, framework-res API 29) accepts it
#  3. aapt: R.java for the app and for every library with a non-empty R.txt,
#     plus the resource apk target/app.ap_ that Robolectric loads
#  4. javac the R classes into target/classes (kotlinc then sees them as classes)
#  5. link every file of src/main/java that build/excluded-sources.txt does not name
#     into target/src, the source root that kotlinc and javac compile
set -eu
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
X=$T/aar/x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/tmp"   # tmp = java.io.tmpdir of the test JVM

for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in "$T/aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$X/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && unzip -q -o "$j" -d "$out"
    done
  done
done

# aapt1 compatibility edits
rm -rf "$X"/*/res/*-v3[0-9]    # API 30+ dirs (material only) use attrs/colors unknown to API-29 framework-res
cat "$X"/*/res/values/*.xml | sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' > "$T/aar/macros.sed"
find "$X"/*/res -name '*.xml' -path '*/values*' -exec sed -i \
  -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' \
  -e '/<macro name=/d' {} +
# ^ android:lStar (API 31) -> local attr, so R.styleable.ColorStateListItem_android_lStar still exists for androidx.core
find "$X"/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
grep -rl '@macro/' "$X"/*/res | xargs -r sed -i -f "$T/aar/macros.sed"

S=""; P=""
for d in "$X"/*; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  [ -s "$d/R.txt" ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -I "$FW" \
  -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets \
  --extra-packages "${P#:}" -J "$T/generated-sources/r" -F "$T/app.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)

rm -rf "$T/src"
grep -v '^[[:space:]]*\(#\|$\)' build/excluded-sources.txt | sed 's#^src/main/java/##' | sort -u > "$T/excluded.txt"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) \
  | comm -23 - "$T/excluded.txt" | while read -r f; do
    mkdir -p "$T/src/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$T/src/$f"
  done
