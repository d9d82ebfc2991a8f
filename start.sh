#!/bin/bash
# The start: builds when sources changed, then boots the game (stubs/game/GameActivity, standing in
# for the Unity game) under Robolectric with the stand-in servers running, and reads the game's
# calls and the player's actions from standard input, one a line ("help" lists them).
#   bash start.sh            (or: bash start.sh < commands.txt)
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)
TARGET=$ROOT/app/target
STAMP=$TARGET/start.stamp
CP=$TARGET/start.classpath

if ! ls ~/.m2/repository/com/dalterio/okhttp-relocated/1.0.0/*.jar >/dev/null 2>&1; then
  mvn -B -q -f relocated/pom.xml install >&2
fi
if [ ! -f "$STAMP" ] || [ ! -f "$CP" ] \
   || [ -n "$(find src stubs app/pom.xml -newer "$STAMP" -type f 2>/dev/null | head -1)" ]; then
  echo "building..." >&2
  mvn -B -o -q -f app/pom.xml test-compile dependency:build-classpath \
      -Dmdep.outputFile="$CP" -Dmdep.includeScope=test >&2
  touch "$STAMP"
fi

exec java -Xmx2g \
  -Drobolectric.usePreinstrumentedJars=false \
  -Djavax.net.ssl.trustStore="$TARGET/standin.p12" \
  -Djavax.net.ssl.trustStorePassword=standin \
  -Djavax.net.ssl.trustStoreType=PKCS12 \
  -cp "$TARGET/test-classes:$TARGET/classes:$(cat "$CP")" \
  game.GameStart
