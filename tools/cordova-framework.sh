#!/usr/bin/env bash
# Fetches the Cordova Android framework by name from the npm registry (cordova-android ships it as Java sources;
# 5.1.1 is the last release whose API the web container calls: CordovaInterfaceImpl(Activity, ExecutorService)
# with its single permissionResultCallback field (5.2 made it a CallbackMap),
# SystemWebViewEngine(SystemWebView, CordovaPreferences)) and unpacks it into $2/cordova-android; the pom adds
# its framework/src as a source root. Cached: nothing is fetched when the unpacked sources are there.
set -euo pipefail
VERSION=$1; OUT=$2/cordova-android
[ -f "$OUT/.done-$VERSION" ] && exit 0
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$OUT"
npm pack "cordova-android@$VERSION" --prefer-offline --silent >/dev/null
tar xzf "cordova-android-$VERSION.tgz" --strip-components=1 package/framework/src package/bin/templates/project/assets/www/cordova.js
rm -f "cordova-android-$VERSION.tgz"
touch ".done-$VERSION"
