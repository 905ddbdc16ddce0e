# 启动/停止本机的 Redis(未运行时) 与 ESB 替身；由 test.sh 与 start.sh 引用
REDIS_PORT=${REDIS_PORT:-6379}
ESB_PORT=${ESB_PORT:-8089}
export REDIS_PORT ESB_PORT
STARTED=()

wait_port() {
    for _ in $(seq 1 100); do
        (echo > "/dev/tcp/localhost/$1") 2>/dev/null && return 0
        sleep 0.2
    done
    echo "port $1 did not open" >&2
    return 1
}

# 参数：ESB 替身的种子文件(可选)
start_services() {
    if ! (echo > "/dev/tcp/localhost/$REDIS_PORT") 2>/dev/null; then
        redis-server --port "$REDIS_PORT" --save '' --appendonly no > /tmp/bff-redis.log 2>&1 &
        STARTED+=($!)
    fi
    node stubs/esb.js "$@" &
    STARTED+=($!)
    wait_port "$REDIS_PORT" && wait_port "$ESB_PORT"
}

stop_services() {
    [ ${#STARTED[@]} -eq 0 ] || { kill "${STARTED[@]}" 2>/dev/null; wait "${STARTED[@]}" 2>/dev/null; }
}
trap stop_services EXIT
