#!/usr/bin/env bash
# 运行测试：Redis(未运行时)、带测试种子数据(src/test/resources/esb/)的 ESB 替身(端口 18089)，mvn -B test，结束时停止本脚本启动的进程
cd "$(dirname "$0")"
ESB_PORT=${TEST_ESB_PORT:-18089}
. scripts/services.sh
start_services src/test/resources/esb/*.json || exit 1
mvn -B test "$@"
