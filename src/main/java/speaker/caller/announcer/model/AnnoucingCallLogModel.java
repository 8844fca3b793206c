/*
 * Plain holder for one call-log row shown in a list, with a selection flag.
 */
package speaker.caller.announcer.model;

public class AnnoucingCallLogModel {
    public String name;
    public String date;
    public String time;
    public String contact;
    public String duration;
    public String callType;
    public boolean isCheck;


    /**
     * Returns the name, so name must be set before this is called.
     */
    public String toString() {
        return this.name.toString();
    }
}
