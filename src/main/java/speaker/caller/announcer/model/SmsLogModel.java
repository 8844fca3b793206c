/*
 * Plain holder for one SMS entry shown in a list, with a selection flag.
 */
package speaker.caller.announcer.model;

public class SmsLogModel {

    public String name;
    public String date;
    public String time;
    public String contactnumber;
    public String sms;


    public boolean isCheck;


    /**
     * Returns the name, which must be non-null here.
     */
    public String toString() {
        return this.name.toString();
    }
}
