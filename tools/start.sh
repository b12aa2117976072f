#!/usr/bin/env bash
# The README's start command: starts the backend stand-in (unless it runs already), builds the app, then starts
# it under Robolectric as a phone would (the manifest's application, then its launcher activity) and prints what
# each screen shows until the splash has handed on. BUILD_DIR (default target) is where Maven builds.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/localhost/"$(sed -n 's/^port=//p' stubs/backend.properties)") 2>/dev/null; then
  stubs/server/run.sh start
fi
build="$(realpath -m "${BUILD_DIR:-target}")"
# the test class path: the launcher, and the shadows that src/test/resources/robolectric.properties names
mvn -B -q test-compile -Dbuild.dir="$build" "$@"
mvn -B -q exec:exec -Dbuild.dir="$build" "$@" -Dexec.executable=java -Dexec.classpathScope=test \
  -Dexec.args="-Drobolectric.usePreinstrumentedJars=false -Djava.library.path=$build/config-lib --add-opens=java.base/java.io=ALL-UNNAMED --add-opens=java.base/java.lang=ALL-UNNAMED -classpath %classpath com.pelnenix.math.app.StartLauncher"
