#!/usr/bin/env bash
# Run by pom.xml before compiling: fetches the libraries pinned in deps.txt, unpacks their classes onto the
# class path (test-only ones into target/test-classes), and with Debian's aapt makes R.java for the app and
# the libraries, the resource apk, and Robolectric's test_config.properties.
set -euo pipefail
T=$PWD/target L=$PWD/target/libs
if [ ! "$L/stamp" -nt deps.txt ]; then
  rm -rf "$L"; mkdir -p "$L/aar"
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    sed -nE 's#^([^#: ]+):([^:]+):([^:]+):([a-z]+) *(test)?$#<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type><scope>\5</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>#p' deps.txt | sed 's#<scope></scope>##'
    echo '</dependencies></project>'; } > "$L/pom.xml"
  mvn -q -B -f "$L/pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies \
    -Dmdep.useSubDirectoryPerScope=true -DoutputDirectory="$L"
  for scope in compile test; do
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    mkdir -p "$out"
    for f in "$L/$scope"/*; do
      if [ "${f##*.}" = aar ]; then
        x=$L/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$x"
        for j in "$x"/classes.jar "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
        [ $scope = compile ] && [ -d "$x/res" ] && echo "$x" >> "$L/res-aars"
      else unzip -qo "$f" -d "$out"; fi
    done
  done
  rm -f "$T"/classes/module-info.class "$T"/test-classes/module-info.class
  # aapt 10 predates two forms that these libraries use.
  sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar" */>##g' "$L"/aar/*/res/values*/*.xml
  touch "$L/stamp"
fi
args=() pkgs=()
while read -r x; do
  args+=(-S "$x/res"); pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done < "$L/res-aars"
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f --auto-add-overlay --non-constant-id -m -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.example
EOF
