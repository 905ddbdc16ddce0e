#!/usr/bin/env bash
# 启动：Redis(未运行时)、ESB 替身(可选种子文件：./start.sh seed.json)、营销 BFF 服务(端口 8080)
cd "$(dirname "$0")"
. scripts/services.sh
start_services "$@" || exit 1
mvn -B -q spring-boot:run
