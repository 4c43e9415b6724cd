#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and target/test-aars:
# their classes go to target/classes (test-only ones to target/test-classes), and aapt links
# their res/ with the app's into target/resources.ap_, writing R for every package.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack() { # aar, class folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}

for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# The app first, then libraries before the ones they depend on: the first -S wins a clash.
order=(material circleimageview android-gif-drawable appcompat appcompat-resources)
res=() pkgs=()
add() {
  local dir=$1
  [ -d "$dir/res" ] || return 0
  case " ${res[*]:-} " in *" $dir/res "*) return 0;; esac
  res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for o in "${order[@]}"; do for d in "$T"/aar/"$o"-[0-9]*; do add "$d"; done; done
for d in "$T"/aar/*; do [ -f "$T/aars/$(basename "$d").aar" ] && add "$d"; done

extra=$(IFS=:; echo "${pkgs[*]}"):mathworkout
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
