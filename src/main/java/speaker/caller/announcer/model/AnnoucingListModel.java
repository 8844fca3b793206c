/*
 * One announce-list row; fields match DBManager's table columns.
 */
package speaker.caller.announcer.model;

public class AnnoucingListModel {
    
    public String id;
    public String name;
    public String phonenumber;

}
