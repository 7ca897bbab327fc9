/*
 * Holds the callback interface and the result envelope shared by all request types: ExtraData
 * pairs a numeric code with an optional header map.
 */
package mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request;

import java.util.Map;

import mobi.rennovik.weather.widget.cloudstorm.lib.accuweather.request.error.AccuResponseError;

public class ResponseCallbacks {

    public interface ResponseListener {
        void onSuccess(Object response, ExtraData extra);

        void onError(AccuResponseError error, ExtraData extra);
    }

    public static class ExtraData {
        public Map headers;
        /**
         * Holds 0 on success or an error code on failure, not the HTTP status; toString labels it
         * retCode.
         */
        public int statusCode;

        @Override
        public String toString() {
            return "ExtraData{retCode=" + this.statusCode + ", headers=" + this.headers + '}';
        }

        /**
         * The map is stored by reference; it is null for disk-cache results.
         */
        public static ExtraData create(int retCode, Map header) {
            ExtraData data = new ExtraData();
            data.statusCode = retCode;
            data.headers = header;
            return data;
        }
    }
}
