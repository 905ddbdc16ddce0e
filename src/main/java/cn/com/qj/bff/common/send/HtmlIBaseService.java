/*
 * Posts an API code and its parameters as a URL-encoded form to the configured esb.url and turns
 * the JSON reply into result beans. send builds and posts the form. sendMesReBean parses the reply
 * into an HtmlJsonReBean, senReObject rebinds its dataObj into a given class, and sendReSupObject
 * rebinds a paged list. When the call or the parsing fails, each layer returns null or an error
 * bean instead of throwing. One HttpClient is shared by all calls on this bean.
 */
package cn.com.qj.bff.common.send;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;

import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.log.LaserLogger;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * ESB 客户端：把 API 代码和参数以表单提交到 esb.url，读取 JSON 应答
 */
@Component
public class HtmlIBaseService {

	private static final LaserLogger logger = new LaserLogger(HtmlIBaseService.class);

	@Value("${esb.url}")
	private String esbUrl;

	private final HttpClient httpClient = HttpClient.newHttpClient();

	public HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> pmap) {
		HtmlJsonReBean htmlJsonReBean = JsonUtil.buildNormalBinder().getJsonToObject(send(pmap), HtmlJsonReBean.class);
		if (null == htmlJsonReBean) {
			// A null parse result, including the case where send returned null after a failed
			// call, becomes an error bean that names the API code, so this method never returns
			// null.
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "esb no answer: " + pmap.getApiCode());
		}
		return htmlJsonReBean;
	}

	public Object senReObject(PostParamMap<String, Object> pmap, Class<?> clazz) {
		HtmlJsonReBean htmlJsonReBean = sendMesReBean(pmap);
		if (!htmlJsonReBean.isSuccess() || null == htmlJsonReBean.getDataObj()) {
			return null;
		}
		// dataObj arrives as generic JSON structures, so it is serialized back to JSON and bound
		// again to reach the requested class. A failed reply or missing data gives null.
		return JsonUtil.buildNormalBinder().getJsonToObject(JsonUtil.buildNormalBinder().toJson(htmlJsonReBean.getDataObj()), clazz);
	}

	public <T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz) {
		// The page is first bound as a raw SupQueryResult with untyped list elements. The list is
		// then round-tripped through JSON to bind each element to clazz, and total is copied as
		// is.
		SupQueryResult<?> supQueryResult = (SupQueryResult<?>) senReObject(pmap, SupQueryResult.class);
		if (null == supQueryResult) {
			return null;
		}
		SupQueryResult<T> result = new SupQueryResult<>();
		result.setList(JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), clazz));
		result.setTotal(supQueryResult.getTotal());
		return result;
	}

	private String send(PostParamMap<String, Object> pmap) {
		// apiCode always comes first in the form. For example, apiCode a.b and the map {page:"1"}
		// give apiCode=a.b&page=1.
		StringBuilder form = new StringBuilder("apiCode=").append(URLEncoder.encode(pmap.getApiCode(), StandardCharsets.UTF_8));
		for (Map.Entry<String, Object> entry : pmap.entrySet()) {
			// Null values are left out of the form rather than sent as empty fields.
			if (null == entry.getValue()) {
				continue;
			}
			// Strings are sent as they are; any other value is serialized to JSON first, so a list
			// goes out as a JSON array string.
			String value = entry.getValue() instanceof String ? (String) entry.getValue()
					: JsonUtil.buildNormalBinder().toJson(entry.getValue());
			form.append('&').append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		try {
			HttpRequest request = HttpRequest.newBuilder(URI.create(esbUrl))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
			return httpClient.send(request, HttpResponse.BodyHandlers.ofString()).body();
		} catch (Exception e) {
			// Any failure, including a malformed esbUrl, is logged with the API code and becomes a
			// null body, which sendMesReBean reports as no answer.
			logger.error("HtmlIBaseService.send." + pmap.getApiCode(), e);
			return null;
		}
	}
}
