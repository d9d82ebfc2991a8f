#!/bin/bash
# The start: builds when sources changed, then boots the game (stubs/game/GameActivity, standing in
# for the Unity game) under Robolectric with the stand-in servers running, and reads the game's
# calls and the player's actions from standard input, one a line ("help" lists them).
#   bash start.sh            (or: bash start.sh < commands.txt)
#   bash start.sh rastar     the same package with platform=rastar in assets/sjoys_app.ini (the SDK's
#                            own account platform); "huya", the channel's platform, is the shipped one
#   JAVA_OPTS='-Dstandin.carrier.number=13800138000' bash start.sh rastar
#                            Java options (the stand-ins' -Dstandin.* settings) for the JVM
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)
TARGET=$ROOT/app/target
STAMP=$TARGET/start.stamp
CP=$TARGET/start.classpath

# One build at a time when two starts run at once.
mkdir -p "$TARGET"
(
flock 9
if ! ls ~/.m2/repository/com/dalterio/okhttp-relocated/1.0.0/*.jar ~/.m2/repository/com/dalterio/msdk-parent/1.0.0/*.pom >/dev/null 2>&1; then
  mvn -B -q -pl relocated -am install >&2
fi
if [ ! -f "$STAMP" ] || [ ! -f "$CP" ] \
   || [ -n "$(find src stubs app/pom.xml -newer "$STAMP" -type f 2>/dev/null | head -1)" ]; then
  echo "building..." >&2
  mvn -B -o -q -f app/pom.xml test-compile dependency:build-classpath \
      -Dmdep.outputFile="$CP" -Dmdep.includeScope=test >&2
  touch "$STAMP"
fi
) 9>"$TARGET/start.lock"

# A platform named on the command line: the package (resource apk and assets) with that platform in
# assets/sjoys_app.ini, put before the build's on the class path (Robolectric reads the package's
# place from there), in a folder of this run, removed at its end.
PACKAGE=
if [ -n "${1:-}" ]; then
  PACKAGE=$(mktemp -d "$TARGET/start-$1.XXXXXX")
  RUN=$PACKAGE
  trap 'rm -rf "$RUN"' EXIT
  mkdir -p "$PACKAGE/com/android/tools" && cp -r src/main/assets "$PACKAGE/assets"
  sed -i "s/^platform=.*/platform=$1/" "$PACKAGE/assets/sjoys_app.ini"
  python3 - "$TARGET/resources.ap_" "$PACKAGE/resources.ap_" "$PACKAGE/assets/sjoys_app.ini" <<'PY'
import sys, zipfile
src, dst, ini = sys.argv[1:]
with zipfile.ZipFile(src) as a, zipfile.ZipFile(dst, 'w') as b:
    for item in a.infolist():
        data = open(ini, 'rb').read() if item.filename == 'assets/sjoys_app.ini' else a.read(item)
        b.writestr(item, data)
PY
  sed -e "s#^android_merged_assets=.*#android_merged_assets=$PACKAGE/assets#" \
      -e "s#^android_resource_apk=.*#android_resource_apk=$PACKAGE/resources.ap_#" \
      "$TARGET/test-classes/com/android/tools/test_config.properties" > "$PACKAGE/com/android/tools/test_config.properties"
  PACKAGE=$PACKAGE:
fi

# Not exec: the run's folder is removed when java ends.
java -Xmx2g \
  -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore="$TARGET/standin.p12" \
  -Djavax.net.ssl.trustStorePassword=standin \
  -Djavax.net.ssl.trustStoreType=PKCS12 \
  -Dstandin.storage="$TARGET/storage" \
  $JAVA_OPTS \
  -cp "$PACKAGE$TARGET/test-classes:$TARGET/classes:$(cat "$CP")" \
  game.GameStart
