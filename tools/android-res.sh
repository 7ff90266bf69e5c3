#!/usr/bin/env bash
# Turns the project's AAR dependencies into something javac, surefire and Robolectric can use.
# Usage: tools/android-res.sh <project dir>   (run by maven-antrun-plugin in generate-sources)
#  1. unpacks every AAR listed in target/aars.txt (written by dependency:build-classpath, in pom order)
#     into target/aar/NNN-name/
#  2. jetifies the AARs that still use the old support library (android.support.*), if JETIFIER_CP is set
#  3. patches three aapt2-only constructs in their res/ so that aapt v1 accepts them
#  4. unzips each AAR's classes.jar and libs/*.jar into target/classes (= compile and test class path)
#  5. runs aapt v1 over src/main/res + every AAR's res/ -> target/resources.ap_ (for Robolectric),
#     target/R.txt and R.java for the app package and for every library package that has resources
set -euo pipefail
BASEDIR=${1:?usage: android-res.sh <project dir>}
BUILD=${2:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
CLASSES=$BUILD/classes
GEN=$BUILD/generated-sources/r
AARS=$BUILD/aar

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

count() { grep -a -c "$1" || true; }   # count matching lines of stdin, never fails
# true if an unpacked AAR refers to the old support library and not at all to AndroidX
needs_jetifier() {
  local support=0 androidx=0
  if [ -f "$1/classes.jar" ]; then
    support=$(unzip -p "$1/classes.jar" | count 'android/support/')
    androidx=$(unzip -p "$1/classes.jar" | count 'androidx/')
  fi
  if [ -d "$1/res" ]; then
    support=$((support + $(find "$1/res" -name '*.xml' -exec cat {} + | count 'android\.support\.')))
    androidx=$((androidx + $(find "$1/res" -name '*.xml' -exec cat {} + | count 'androidx\.')))
  fi
  [ "$support" -gt 0 ] && [ "$androidx" -eq 0 ]
}

# Skip all of it when nothing it reads has changed since the last run (mvn clean starts afresh).
fingerprint=$( { cat "$BUILD/aars.txt" "$MANIFEST" "$0" "$BASEDIR/tools/Jetify.java"
                 find "$BASEDIR/src/main/res" -type f -printf '%P %s %T@\n' | sort; } | md5sum)
if [ -f "$BUILD/resources.ap_" ] && [ -d "$GEN" ] && [ "$(cat "$BUILD/android-res.fingerprint" 2>/dev/null)" = "$fingerprint" ]; then
  echo "android resources are up to date"
  exit 0
fi
rm -f "$BUILD/android-res.fingerprint"
rm -rf "$AARS" "$GEN"
mkdir -p "$AARS" "$GEN" "$CLASSES"
if [ -f "$BUILD/aar-classes.lst" ]; then   # classes of the AARs of the last run (their versions may have changed)
  (cd "$CLASSES" && xargs -r -d '\n' rm -f < "$BUILD/aar-classes.lst")
fi
: > "$BUILD/aar-classes.lst"

IFS=: read -r -a aar_files < "$BUILD/aars.txt" || true   # the file has no trailing newline
dirs=()
jetify_args=()
n=0
for f in "${aar_files[@]}"; do
  [ -n "$f" ] || continue
  n=$((n+1))
  dir=$AARS/$(printf '%03d-%s' "$n" "$(basename "$f" .aar)")
  mkdir -p "$dir"
  unzip -q -o "$f" -d "$dir"
  dirs+=("$dir")
  if [ -n "${JETIFIER_CP:-}" ] && needs_jetifier "$dir"; then
    echo "jetifier: $(basename "$dir")"
    jetify_args+=("$f" "$dir.jetified.aar")
  fi
done
if [ ${#jetify_args[@]} -gt 0 ]; then
  java -cp "$JETIFIER_CP" "$BASEDIR/tools/Jetify.java" "${jetify_args[@]}"
  for ((i = 1; i < ${#jetify_args[@]}; i += 2)); do
    out=${jetify_args[$i]}
    dir=${out%.jetified.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$out" -d "$dir"
  done
fi

res_args=(-S "$BASEDIR/src/main/res")
declare -A rtxt_of   # library package -> its R.txt file(s)
for dir in "${dirs[@]}"; do
  # aapt v1 rejects three things that newer AARs (made for aapt2) have in res/:
  #   values: <id name="x"/>                         -> <item type="id" name="x"/>
  #   values: <attr format="float" name="android:alpha"/> in a declare-styleable -> <attr name="android:alpha"/>
  #   layout: a reference "@id/x" to an id declared further down the file -> "@+id/x"
  for v in "$dir"/res/values*/*.xml; do
    [ -f "$v" ] && sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$v"
  done
  for v in "$dir"/res/layout*/*.xml; do
    [ -f "$v" ] && sed -i -E 's#="@id/#="@+id/#g' "$v"
  done
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/*' 2>&1 | { grep -v 'excluded filename not matched' || true; }
    unzip -Z1 "$j" | grep -v -e '^META-INF/' -e '/$' >> "$BUILD/aar-classes.lst" || true
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then   # the library's code uses its own R class
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && rtxt_of[$pkg]+="$dir/R.txt "
  fi
done

echo "aapt: ${#dirs[@]} AARs, $(( ${#res_args[@]} / 2 - 1 )) with resources"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --output-text-symbols "$BUILD" \
  -F "$BUILD/resources.ap_"

# A library's classes.jar refers to its own R class (e.g. androidx.appcompat.R) but has none: write one
# per library, holding the symbols of the library's R.txt with the values aapt gave them in the app.
for pkg in "${!rtxt_of[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; $1 = $2 = $3 = ""; sub(/^ +/, ""); value[key] = $0; next }
    { key = $2 " " $3
      if (key in done) next
      done[key] = 1
      if (!(key in value)) { missing++; next }
      if (!($2 in body)) types[++ntypes] = $2
      body[$2] = body[$2] "    public static " ($1 == "int[]" ? "int[] " : "int ") $3 " = " value[key] ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= ntypes; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
      printf "}\n"
      if (missing) printf "note: %s.R lacks %d symbols of its R.txt that no resource here defines (from other versions of its dependencies)\n", pkg, missing > "/dev/stderr"
    }' "$BUILD/R.txt" ${rtxt_of[$pkg]} > "$out"
done
echo "R classes: ${#rtxt_of[@]} library packages"
echo "$fingerprint" > "$BUILD/android-res.fingerprint"
