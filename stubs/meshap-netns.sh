#!/bin/bash
# Stand-in network for the mesh APs (devices): a network namespace "meshap"
# joined to this host by a veth pair, host side 10.46.0.1/24, the APs
# 10.46.0.2, .3, ... inside it, played by meshap.MeshAPStandIn (log:
# stubs/meshap.log). Run as root after the build; the tool reaches the APs
# with its broadcast IP set to 10.46.0.255.
#   stubs/meshap-netns.sh up NAME,MAC,MODE ...
#   stubs/meshap-netns.sh down
set -e
cd "$(dirname "$0")"
case "$1" in
up)
    shift
    ip netns add meshap
    ip link add meshap0 type veth peer name meshap1 netns meshap
    ip addr add 10.46.0.1/24 brd + dev meshap0
    ip link set meshap0 up
    ip -n meshap link set lo up
    ip -n meshap link set meshap1 up
    n=2
    aps=()
    for ap in "$@"; do
        ip -n meshap addr add 10.46.0.$n/24 brd + dev meshap1
        aps+=("10.46.0.$n,$ap")
        n=$((n + 1))
    done
    ip netns exec meshap java -cp target/classes meshap.MeshAPStandIn "${aps[@]}" > meshap.log 2>&1 &
    echo $! > meshap.pid
    ;;
down)
    kill "$(cat meshap.pid)" 2>/dev/null || true
    rm -f meshap.pid
    ip netns del meshap
    ;;
*)
    echo "usage: $0 up NAME,MAC,MODE ... | down" >&2
    exit 2
    ;;
esac
