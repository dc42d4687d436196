#!/usr/bin/env bash
# Android build steps Maven cannot do itself. Run by exec-maven-plugin in generate-sources.
#  1. unzip each AAR that maven-dependency-plugin copied to <build>/aars/{main,test}
#  2. extract their classes.jar (and libs/*.jar) into <build>/classes resp. <build>/test-classes,
#     so they are on javac's and surefire's class paths
#  3. aapt (v1): app res + every AAR's res -> R.java for the app, its own extra packages and every
#     AAR package (constant ids), and res.apk for Robolectric
# Usage: android-res.sh <project basedir> <build dir>
set -euo pipefail
base=$1
target=$2
JAR=${JAR:-jar}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # $1 = aars/main or aars/test, $2 = class output dir
  local aar d j
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ ! -f "$2/.aar-classes-$(basename "$d")" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && "$JAR" xf "$aar")
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$2" && "$JAR" xf "$j" && rm -rf META-INF)
      done
      touch "$d/.done" "$2/.aar-classes-$(basename "$d")"
    fi
  done
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

args=(package -f -m --auto-add-overlay
      -I "$fw"
      -M "$base/src/main/AndroidManifest.xml"
      -S "$base/src/main/res")
pkgs=(com.sellarel.base com.sellarel.widget com.sellarel.doctor.kidney.youthsing)
for d in "$target"/aars/main/*/; do
  [ -d "${d}res" ] && args+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
args+=(--extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/res.apk")
echo "aapt ${args[*]}" > "$target/aapt-command.txt"
aapt "${args[@]}"
