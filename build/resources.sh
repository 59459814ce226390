#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# makes R and the resources apk with Debian's aapt, the test config Robolectric reads,
# and the certificate of the backend stand-in's https port.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p $T/classes $T/aar/unpacked $T/aar/test-classes $T/generated-sources/r
res_dirs=() packages=()
for aar in $T/aar/main/*.aar; do
  dir=$T/aar/unpacked/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
  [ -f "$dir/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in $T/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > $T/aar/classes.tmp.jar
  unzip -q -o $T/aar/classes.tmp.jar -d $T/aar/test-classes
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_

base=$(pwd)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$T/resources.ap_
android_custom_package=com.cyvotra.RechargeSP.recharge
PROPS

# The stand-in's https certificate for the backend hosts in stubs/hosts, and a trust store holding only it
if [ ! -f $T/backend.p12 ]; then
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=billpay.example \
    -ext SAN=dns:billpay.example,dns:topup-service.example,dns:topup.example,dns:service.example,dns:payments.example \
    -storetype PKCS12 -keystore $T/backend.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias backend -keystore $T/backend.p12 -storepass changeit -file $T/backend.cer
  rm -f $T/backend-trust.p12
  keytool -importcert -noprompt -alias backend -file $T/backend.cer -storetype PKCS12 \
    -keystore $T/backend-trust.p12 -storepass changeit
fi
