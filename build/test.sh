#!/bin/bash
# Runs the tests matching a pattern in target-<part>/, compiling as build/compile.sh does.
part=${1:?part}; test=${2:?test pattern}; shift 2
cd "$(dirname "$0")/.." && touch "build/wip-$part.txt"
nice mvn -B -o test -Dbuilddir="$PWD/target-$part" -Dwip="$PWD/build/wip-$part.txt" -Dtest="$test" -Dsurefire.failIfNoSpecifiedTests=false "$@" 2>&1 \
  | grep -vE '^\[INFO\] (Download|---|$)|^Progress' | tail -80
