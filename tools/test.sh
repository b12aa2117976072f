#!/usr/bin/env bash
# The README's test command: starts the backend stand-in (unless it runs already), builds the app and runs
# its tests under Robolectric; stops the stand-in if it started it.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! (exec 3<>/dev/tcp/localhost/"$(sed -n 's/^port=//p' stubs/backend.properties)") 2>/dev/null; then
  stubs/server/run.sh start
  trap 'stubs/server/run.sh stop' EXIT
fi
mvn -B test "$@"
