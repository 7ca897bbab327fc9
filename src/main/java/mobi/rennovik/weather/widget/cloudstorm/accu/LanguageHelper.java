/*
 * Supplies the fixed language code sent with every weather request.
 */
package mobi.rennovik.weather.widget.cloudstorm.accu;

public class LanguageHelper
{
	public static String getLanguageCode()
	{
		return "en-us";
	}
}
