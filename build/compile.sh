#!/bin/bash
# Compiles what the build includes plus the patterns in build/wip-<part>.txt, in target-<part>/; prints the errors once each.
part=${1:?part}; shift
cd "$(dirname "$0")/.." && touch "build/wip-$part.txt"
nice mvn -B -o -q compile ${KAPT--Dkapt.phase=none} -Dbuilddir="$PWD/target-$part" -Dwip="$PWD/build/wip-$part.txt" "$@" 2>&1 \
  | grep -E '^\[ERROR\] /|^e: |error:|Exception|FAILED|Failed to execute' | sed -E 's/:\[([0-9]+),([0-9]+)\]/: (\1, \2)/' | awk '!seen[$0]++' | head -150
echo "exit: ${PIPESTATUS[0]}"
