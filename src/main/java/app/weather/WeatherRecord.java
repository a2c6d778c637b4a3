/*
 * One weather_data row; the fields follow the table's columns in order.
 */
package app.weather;

public class WeatherRecord {
    public long id;
    public long beginTime;
    public long endTime;
    public String actionContent;
    public String title;
    public String contentText;
}
