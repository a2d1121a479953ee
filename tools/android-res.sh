#!/usr/bin/env bash
# Android resources without the Android SDK: unpacks the AARs Maven copied, runs Debian's aapt over the app's
# res and theirs, writes the app's R and one R per library package, and Robolectric's test_config.properties.
# Usage: android-res.sh <basedir> <builddir> <app package> <android-all jar>
set -eu
base=$1; build=$2; pkg=$3; androidall=$4
fw=/usr/share/android-framework-res/framework-res.apk
aars=$build/aars; out=$build/android; gen=$build/generated-sources/r
mkdir -p "$aars" "$out" "$gen" "$build/classes" "$build/test-classes" "$build/kotlinc"

# 1. Unpack each AAR once: classes into target/classes (test AARs into test-classes), res fixed up for aapt v1.
for scope in main test; do
  for f in "$build"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar); dir=$aars/$name
    if [ "$scope" = test ] && [ -d "$aars/$name" ] && [ ! -e "$dir/.test" ] ; then continue; fi
    [ -e "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$f" -d "$dir"
    dest=$build/classes; [ "$scope" = test ] && { dest=$build/test-classes; touch "$dir/.test"; }
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  done
done

# 2. Kotlin 1.7 cannot read android-all 15's Kotlin 1.9 module files: a copy without them for kotlinc.
nok=$build/kotlinc/android-all-nokotlinmodule.jar
if [ ! -e "$nok" ] || [ "$androidall" -nt "$nok" ]; then
  cp "$androidall" "$nok"; zip -q -d "$nok" 'META-INF/*.kotlin_module' >/dev/null || true
fi

# 3. aapt, when the manifest, res, assets or AARs changed.
ap=$out/resources.ap_
resdirs=(); for d in "$aars"/*/; do [ -d "$d/res" ] && [ ! -e "$d/.test" ] && resdirs+=(-S "${d}res"); done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
if [ ! -e "$ap" ] || [ -n "$(find "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$aars" $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets" ) -newer "$ap" -print -quit)" ]; then
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" -S "$base/src/main/res" "${resdirs[@]}" \
    "${assets[@]}" -J "$gen" --output-text-symbols "$out" -F "$ap"
  # The ids are inlined into compiled classes: without its build status, javac's ButterKnife pass compiles again too.
  rm -rf "$build/maven-status/maven-compiler-plugin/compile/butterknife"
  # 4. Library R classes: each AAR package gets the symbols of its R.txt, with the values of the merged table.
  for d in "$aars"/*/; do
    [ -s "$d/R.txt" ] && [ ! -e "$d/.test" ] || continue
    lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$lp" ] && [ "$lp" != "$pkg" ] || continue
    f=$gen/$(echo "$lp" | tr . /)/R.java; mkdir -p "$(dirname "$f")"
    awk -v pkg="$lp" -v note="$out/missing-symbols.txt" '
      FNR == NR { k = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); val[k] = $0; next }
      { k = $2 " " $3; if (!(k in val)) { print pkg ": " k >> note; next }
        typ[$2] = typ[$2] "    public static " ($1 == "int[]" ? "final int[] " : "final int ") $3 " = " ($1 == "int[]" ? val[k] : val[k]) ";\n" }
      END { print "package " pkg ";\npublic final class R {"; for (x in typ) print "  public static final class " x " {\n" typ[x] "  }"; print "}" }' \
      "$out/R.txt" "$d/R.txt" > "$f"
  done
fi

# 5. Robolectric reads these three keys.
mkdir -p "$build/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$ap" "$pkg" > "$build/test-classes/com/android/tools/test_config.properties"
