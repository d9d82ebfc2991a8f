#!/usr/bin/env bash
# Makes the TLS key and certificate of the stand-in servers (stubs/standin), for every host named in
# src/main/java and stubs/ with a wildcard beside each: OUT is a PKCS12 store, password "standin", that
# the stand-ins serve with and the tests and the start trust (javax.net.ssl.trustStore).
# usage: standin-cert.sh PROJECT_ROOT OUT
set -euo pipefail
root=$1 out=$2
san=(localhost)
for h in $(grep -rhoE 'https?://[a-zA-Z0-9.-]+\.[a-zA-Z]+|"[a-z0-9-]+(\.[a-z0-9-]+)*\.(example|com)"' \
    "$root/src/main/java" "$root/stubs" | sed -E 's#^https?://##; s#"##g' | tr A-Z a-z | sort -u); do
  san+=("$h")
  parent=${h#*.}
  [[ $parent == *.* || $parent == example ]] && san+=("*.$parent")
done
list=$(printf '%s\n' "${san[@]}" | sort -u | sed 's/^/dns:/' | paste -sd, -)
rm -f "$out"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
  -ext "SAN=$list" -storetype PKCS12 -keystore "$out" -storepass standin -keypass standin 2>/dev/null
