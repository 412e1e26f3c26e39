/*
 * Gives read-only access to a verbs SQLite table named db, whose rows hold an _id and a blob that
 * the native d method turns into underscore-separated text. The context, both paths, the database
 * handle, the range sizes, the opened flag and the owning mode are all static, so every instance
 * shares one handle. A caller constructs with a Context to set the paths and then calls open.
 * After that it uses the entry getters, binarySearch over an id range, or loadVerb, which merges
 * the group, associative, id+170000 and category rows into a VerbRecord.
 */
package com.valrotra.verbs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * This class handles the SQLite(Java part)-queries an implements most of verb-related logic
 */

public class DatabaseHelper {
      //DB management
      private static int openedId=0;
      /**
       * Set only by open and cleared only by close, and shared by all instances.
       */
      private static boolean opened=false;
      private static Context context;
      private static SQLiteDatabase database;
      
      static{
        // The native d method below is bound to this library, so the library loads once when the
        // class is first used.
        System.loadLibrary("jni");
      }
      
      private static String dbPath, dicPath;
      /**
       * Becomes false when no external path can be built; open later records which location
       * actually succeeded, and pathForMode reads it.
       */
      private static boolean externalStorage=true;
      
      /**
       * These range sizes stay 0 until openDatabaseFile accepts a file and fills them from
       * max(_id) in each id band.
       */
      private static int firstRangeSize=0;
      private static int secondRangeSize=0;
      private static int thirdRangeSize=0;
      private static int fourthRangeSize=0;
      
      private static int fifthRangeSize=0;
      public static String defaultValue="";
      
      private boolean initialized=true;
      
      /**
       * Takes a row's blob together with its _id and returns the row text; every reader here
       * splits that text on underscores.
       */
      private native char[] d(byte[] bytes, int verbId);

      private HebrewText normalizer;
      
      /**
       * Leaves the static paths and context untouched, so it relies on an earlier instance that
       * was built with a Context.
       */
      public DatabaseHelper(){
        normalizer = new HebrewText();  
      }
      
      public DatabaseHelper(Context cntxt) {
        // Because the context and paths are static, the most recently constructed instance sets
        // them for all instances.
        context = cntxt;
        try{
        dbPath=context.getDatabasePath("verbs.db").toString();
        }
         catch (Exception e){
            Log.e("IRIS-DBHelper", "Internal storage for database wasn't initialized properly! The app will fail");
           dbPath="";
         }
        
         try{
          // getExternalFilesDir exists from API 8; older systems get the same app-specific
          // directory spelled out by hand.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
            dicPath = context.getExternalFilesDir(null).getPath()+"/verbs.dic";
           }
          else {
          dicPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()+"/files/verbs.dic";
         }
        }
         catch(Exception e){
            Log.w("IRIS-DBHelper", "External storage for database wasn't initialized properly! Will switch to internal");
            // With no external location, the dictionary path points at the internal database file,
            // so both modes resolve to the same file.
            dicPath=dbPath;
            externalStorage=false;
         }
         
         normalizer = new HebrewText();

     }
     
     public static String pathForMode(int mode)
       {
         // Primary always maps to the external path. Secondary maps there only while
         // externalStorage is true, and any other mode uses the internal path.
         if ( (mode==DbModeConstants.MODE_PRIMARY) || ( (mode==DbModeConstants.MODE_SECONDARY) && externalStorage))
            return dicPath;
         else return dbPath;
       }
     
     /**
      * Group rows sit at verbId plus 180000 and list member ids separated by underscores, the last
      * one being the associative row. For verbId 42 with text 7_8_9, the result is 7,8, or 7,8,9
      * with includeAssociative; parseInt also drops leading zeros. Text with fewer than two parts
      * gives an empty string, and a missing row gives null.
      */
     private String getGroupIds(String verbId, boolean includeAssociative){
      
      String result="";
      
      Cursor cursor = database.rawQuery( 
          "SELECT * FROM db where _id =? " ,
          new String[] {""+(Integer.parseInt(verbId)+180000)});// offset of the groups range
      
      if (cursor.moveToFirst() ) {
         
          char[] data = d(cursor.getBlob(1),cursor.getInt(0));   
          String[] decoded = new String(data).split("_");   
          
          
          
          if (decoded.length<2){
            cursor.close();
            return result;
          }
          
          result=""+Integer.parseInt(decoded[0]);
          
          for (int i=1;i<decoded.length;i++){
              
              // the last id points to the associative entry
              if (includeAssociative || (i!=decoded.length-1))
              result=result+","+Integer.parseInt(decoded[i]);
              
          }
          cursor.close();
          
      }
      else {
          Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ verbId);
          cursor.close();
          result = null;
      }   
      return result;
     }

    public static boolean isExternalStorage() {
       return externalStorage;
    }

    /**
     * Opens the file read-only without localized collators and accepts it only if its largest _id
     * equals the expected total and its user version is 3. A version mismatch deletes both stored
     * copies. Any SQLiteException or failed check returns false.
     */
    private boolean openDatabaseFile (String fullPath)
     {

      boolean result=false;
      
      try { 
        if (new File(fullPath).exists()){
        database=SQLiteDatabase.openDatabase(fullPath, null,
            SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
        
        Cursor cursor=database.rawQuery("SELECT max(_id) FROM db", null);
        cursor.moveToFirst();
        int maxId=cursor.getInt(0);
        cursor.close();
        
        //Table integrity check
        if (maxId==5995357) {

            if (database.getVersion()!=3){
                deleteDatabaseFiles();
            } else {
  
                // The first band is stored as its raw max id below 160000, while the other bands
                // subtract their base. For example, a max of 195432 in the second band gives 5432.
                cursor=database.rawQuery("SELECT max(_id) FROM db WHERE _id < 160000", null);
                if (cursor.moveToFirst()) {
                    firstRangeSize=Integer.parseInt(cursor.getString(0));
                 }
                else firstRangeSize=0;
                cursor.close();
                
                cursor=database.rawQuery("SELECT max(_id) FROM db WHERE _id > 190000 AND _id < 200000", null);
                if (cursor.moveToFirst()) {
                    secondRangeSize=Integer.parseInt(cursor.getString(0)) - 190000;
                 }
                else secondRangeSize=0;
                cursor.close();
                
                cursor=database.rawQuery("SELECT max(_id) FROM db WHERE _id > 200000 AND _id < 210000 ", null);
                if (cursor.moveToFirst()) {
                  thirdRangeSize=Integer.parseInt(cursor.getString(0)) - 200000;
                 }
                else thirdRangeSize=0;
                cursor.close();
    
                cursor=database.rawQuery("SELECT max(_id) FROM db WHERE _id > 300000 AND _id < 550000 ", null);
                if (cursor.moveToFirst()) {
                  fourthRangeSize=Integer.parseInt(cursor.getString(0)) - 300000;
                 }
                else fourthRangeSize=0;
                cursor.close();
    
                cursor=database.rawQuery("SELECT max(_id) FROM db WHERE _id > 550000 AND _id < 600000 ", null);
                if (cursor.moveToFirst()) {
                  fifthRangeSize=Integer.parseInt(cursor.getString(0)) - 550000;
                 }
                else fifthRangeSize=0;
    
                Log.d("IRIS-DBHelper","TABLE-RUS TO HEB SIZE :"+thirdRangeSize);
                cursor.close();
  
                result = true;
            }
          }
        }
         
        } catch ( SQLiteException e ) {
          result = false; 
        }
        if (!result) close(openedId); // a refused file leaves no handle open
        return result;
        
     }
    
    

    public static boolean isOpen() {
        return opened;
    }
    
  /**
   * Fetches every member row from getGroupIds, leaving out the associative id. Field 2, with
   * U+05C0 characters removed, goes at the index given by field 1, so a later row with the same
   * index overwrites an earlier one. The 85 slots match the loop in loadVerb. Returns null when no
   * member row is found.
   */
  private String[] getGroupEntries(String verbId){    
      String[] result = null;
      String[] resultArray=new String[85];
      String groupIds = getGroupIds(verbId,false);
      Cursor cursor = database.rawQuery( 
              "SELECT * FROM db where _id IN ("+groupIds+")" ,
              null);     
              
       // Data querying by id         
      if ( cursor.moveToFirst() ) {
                  
          while ( !cursor.isAfterLast() ){   
             char[] data = d(cursor.getBlob(1),cursor.getInt(0));  
             String [] parsedEntry = new String(data).split("_");
             String form = parsedEntry[2].replace("\u05C0", "");
             resultArray[Integer.parseInt(parsedEntry[1])]=form;

  
           cursor.moveToNext();
          }   
      }
      else {
         Log.w("IRIS-DBHelper", "No data found in table  ! Errors! Groups error ");
          cursor.close();
          return result;
      }        
      cursor.close();
      
      
      result = resultArray;
      return result;   
    }


  /**
   * Returns the asset names under db, each prefixed with db/ to form a full asset path, or null if
   * listing fails.
   */
  public static String [] listAssetDbFiles(){
      try {
            String [] list = context.getAssets().list("db");
            for (int i = 0;i<list.length;i++){
                list[i]="db/"+list[i];
          }
          
          return list;
        } catch (IOException e) {
          return null;
        }   
  }
  
  public static int getFirstRangeSize(){
    return firstRangeSize;
  }
  public static int getSecondRangeSize(){
    return secondRangeSize;
  }
  public static int getThirdRangeSize(){
    return thirdRangeSize;
  }
  public static int getFourthRangeSize(){
    return fourthRangeSize;
  }
  
  public static int getFifthRangeSize(){
    return fifthRangeSize;
  }
  
  
  /**
   * Recursive bisection over ids start..finish. The mode picks which getter reads the middle row's
   * field 0: modes 0, 1 and unknown modes use getEntryWithMeta, 2 uses getEntryInfo, 3
   * getEntryTriple and 4 getEntryQuintuple. Marks are stripped from that field before it is
   * compared with key.
   */
  public final int binarySearch(int mode, int start, int finish, String key, int depth) {    
        String value="";
        
        int decision=0;
        
        // Twenty halvings cover about a million ids; past that, the search gives up and returns 0.
        if (depth>20){
          Log.w("IRIS-DBHelper", "Recursion depth is more than 20 levels");
          return 0;
        }     
        
        // For start 10 and finish 20 the middle is 15, and whichever half comes next still
        // includes row 15.
        int middle = (start + finish) /2;
        switch (mode) {
          case 0:
            value= getEntryWithMeta(middle)[0];
            break;
          
          case 1:
            value= getEntryWithMeta(middle)[0];
            break;
          case 2:
            value= getEntryInfo(middle)[0];
            break;
            
          case 3:
            value= getEntryTriple(middle)[0];
            break;   
            
          case 4:
            value= getEntryQuintuple(middle)[0];
            break;      
            
          default:
            value= getEntryWithMeta(middle)[0];
            Log.w("IRIS-DBHelper", "Something went completely wrong with mode selection in Binary Search!");
            break;
      }
        
        value=HebrewText.stripMarks(value);
        
        // Apostrophes become double quotes, and one leading quote is removed before comparing.
        String searchKey=key.replace('\'','"');
        if (searchKey.startsWith("\"")|searchKey.startsWith("'"))
          searchKey=searchKey.substring(1);
        
        // When the range collapses, a row containing the key yields middle minus 1, and any other
        // row yields middle minus 2, or 0 when middle is 1. For example, start=finish=15 gives 14
        // or 13.
        if (start==finish){
          if ((value.toLowerCase().contains(searchKey.toLowerCase()))) {
            middle--;
          } else if (middle==1) middle=0;
          else middle=middle-2;
          return middle;//Should prevent infinite loop
        }
        
        // Mode 4 compares the values as integers and goes left only when the row is strictly
        // greater. The other modes compare text ignoring case and go left when the row is greater
        // or equal.
        decision=mode==4?(Integer.parseInt(value)>Integer.parseInt(searchKey)?1:0):(value.compareToIgnoreCase(searchKey)>=0?1:0);
 
          if (decision==1) {
            depth++;
            return binarySearch(mode, start , middle, key, depth);
          } else {
            // When finish is start+1 the middle equals start, so moving it up keeps the range
            // shrinking. For example, 10 and 11 give middle 10, and the next call searches 11..11.
            if (middle == start) middle++;
            depth++;
            return binarySearch(mode, middle , finish, key, depth);
          }  
   }
  
  
  /**
   * formId is the row of the chosen form in a list; 0 means lookup by verb id only. Translation
   * and stem then come from conjugation slot [0][4]. Returns null if the group row, its
   * associative row, the row at id+170000 or the category rows are missing.
   */
  public final VerbRecord loadVerb(String id, int formId) {

        VerbRecord result=new VerbRecord(this); 
        result.verbId=id;
        String[] verbData={"","",id};
        
        // A chosen form supplies its own slot, and its stripped key becomes the translation and
        // stem further down.
        if (formId != 0)  verbData=getEntryWithMeta(formId);
        
        // The associative id is requested too, because its row is read next.
        String group=getGroupIds(Integer.toString(Integer.parseInt(result.verbId)), true);
        if (group==null) return null;
        String[] listOfIds=group.split(",");
        //retrieve data from associative table
        Cursor cursor = database.rawQuery( 
            "SELECT * FROM db where _id =? " ,
            new String[] {""+Integer.parseInt(listOfIds[listOfIds.length-1])} );
        
        String assstr=null;
        
        if (cursor.moveToFirst() ) {
           
            char[] data = d(cursor.getBlob(1),cursor.getInt(0));
            assstr = new String(data);
            cursor.close(); 
        }
        else {
            Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ Integer.parseInt(id));
            cursor.close();
            return null;
        }
        
        
        String[] assdata=assstr.split("_");
        
        // Field 0 of the associative row is the root.
        result.root=assdata[0];
        
        // Each "id,index" pair stores id at binyanVerbIds[index]. The pair whose id equals
        // this verb also gives its binyan.
        for (int i=1;i<assdata.length;i++){
         
          if (assdata[i].split(",")[0].equals(result.verbId)) {
            result.binyan=assdata[i].split(",")[1];
          }
          
          result.binyanVerbIds[Integer.parseInt(assdata[i].split(",")[1])]=
            Integer.parseInt(assdata[i].split(",")[0]);
          
        }
        
        
         
        
        // The row at verbId plus 170000 holds the present stem in field 2 and the participle in
        // field 3. A missing row makes the whole load return null.
        cursor = database.rawQuery( 
        "SELECT * FROM db where _id =? " ,
        new String[] {""+(Integer.parseInt(result.verbId)+170000)} );
        if (cursor.moveToFirst() ) {
                  
            char[] data = d(cursor.getBlob(1),cursor.getInt(0));
            
            String str = new String(data);
            String[] strarray= str.split("_");   
            
            result.presentStem=strarray[2];
            result.participle= strarray[3].replace("\u05C0", "");
        } else {
            Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ formId);
            cursor.close();
            result = null;
            return result;
        }
        cursor.close(); 
  

        String[] dataArray= getGroupEntries( result.verbId );
       
        // Slots 0-84 fold into a 5 by 10 table through i/10%5 and i%10, so slots 50-84 land on the
        // same cells as 0-34. For example, slots 2 and 52 both go to [0][2], and their forms are
        // joined with a vertical bar.
        for (int i=0;i<85;i++){
            if (dataArray[i]!=null){
              if (result.conjugationTable[i/10%5][i%10]==null)
                result.conjugationTable[i/10%5][i%10]=dataArray[i];
              else result.conjugationTable[i/10%5][i%10]=result.conjugationTable[i/10%5][i%10]+" | "+dataArray[i];
            }
        }
        
          
          
        if (formId == 0) { // data for verbId search
  
          result.slot="4";
          result.translation=result.conjugationTable[0][4]; 
          result.stem=result.conjugationTable[0][4].replace("\u05C0", "");
  
          }
        else {
          result.slot=verbData[1];
          result.translation=verbData[0];
          result.stem= verbData[0].replace("\u05C0", "");
        }          
        
        result.notes="";
        result.category= "";
  
        cursor.close();   
                  
        // Category rows for a verb run from 1000000 plus verbId times 1000 to 500 above that, so
        // verb 12 reads 1012000 to 1012500. Each row appends |field2_field3 to category, and
        // finding no rows makes the result null.
        cursor = database.rawQuery( 
            "SELECT * FROM db where _id BETWEEN ? AND ? " ,
            new String[] {""+(1000000+Integer.parseInt(result.verbId)*1000),""+(1000000+Integer.parseInt(result.verbId)*1000+500)} );
        
            if (cursor.moveToFirst() ) {
                
                while ( !cursor.isAfterLast() ){   
        
                  char[] data = d(cursor.getBlob(1),cursor.getInt(0));
  
                  String [] parsedEntry = new String(data).split("_");   
                  
                  result.category=result.category+"|"+parsedEntry[2]+"_"+parsedEntry[3];
       
                  cursor.moveToNext();
                 }
                cursor.close();   
              } else {
                  Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ formId);                  
                    cursor.close();
                    result = null;
                }
        
        return result;
        
    }
  
  /**
   * Tries the internal database first, then the external file only while external media is
   * mounted; whichever succeeds sets externalStorage. If a database is already open, nothing is
   * reopened, but the mode still becomes the owner recorded in openedId.
   */
  public final boolean open(int mode){
    boolean result=false;

    if (!opened) {
    if (openDatabaseFile(dbPath))
      {
        opened=true;
        externalStorage=false;
      } 
    else {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
          if (openDatabaseFile(dicPath)) {
              opened=true;
              externalStorage=true;
          } else {
              opened=false;
              return result;
          }
      }else {
          opened=false;
          return result;
      }  
    }      
    }
    
    
   openedId = mode;
    result=true;
    return result;
  }
  
  public final synchronized void close(int mode){
    // Only the mode that last called open can close the shared handle; a close from any other mode
    // does nothing.
    if (mode==openedId) {
      opened=false;
      if (database!=null) {
        database.close();
        database=null;
    }}
  }
  
  public final void deleteDatabaseFiles(){
    // Closes the current handle first, then removes the internal verbs.db and the external
    // dictionary file if it exists.
    close(openedId);
    context.deleteDatabase("verbs.db");
    File pathToFile = new File(dicPath);
      if ( pathToFile.exists() )
        pathToFile.delete();
  }
  
  public final String [] getEntryInfo(int id) {
    // Row text key_a,b gives [key, a, b], and a missing row gives null. binarySearch mode 2
    // compares the key.
    String[] result = new String[3];
    
          
    Cursor cursor = database.rawQuery( 
        "SELECT _id, data FROM db where _id = ?" ,
        new String[] {String.valueOf(id)} );
    
    // Запрос выборки данных по номеру   
    if (cursor.moveToFirst() ) {
       
        char[] data = d(cursor.getBlob(1),cursor.getInt(0));
          
        String str = new String(data);
        String[] fields= str.split("_");
        String key = fields[0];
        cursor.close(); 
        
        result[0]=key;
        result[1]=fields[1].split(",")[0];
        result[2]=fields[1].split(",")[1];
    }
    else {
          Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ id);
          result = null;
    }
    
    return result;
  }
  
  public final String [] getEntryTriple(int id) {
    // Returns the first three underscore fields unchanged, or null when the id has no row.
    // binarySearch mode 3 compares field 0.
    String[] result = new String[3];
    
          
    Cursor cursor = database.rawQuery( 
        "SELECT _id, data FROM db where _id = ?" ,
        new String[] {String.valueOf(id)} );
    
    if (cursor.moveToFirst() ) {
       
        char[] data = d(cursor.getBlob(1),cursor.getInt(0));
          
        String str = new String(data);
        String[] fields= str.split("_");
        cursor.close(); 
        
        result[0]=fields[0];
        result[1]=fields[1];
        result[2]=fields[2];
    }
    else {
          Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ id);
          result = null;
    }
    
    return result;
  }
  
  public final String [] getEntryQuintuple(int id) {
    // Works like getEntryTriple but returns five fields; binarySearch mode 4 parses field 0 as an
    // integer.
    String[] result = new String[5];
    
          
    Cursor cursor = database.rawQuery( 
        "SELECT _id, data FROM db where _id = ?" ,
        new String[] {String.valueOf(id)} );
    
    if (cursor.moveToFirst() ) {
       
        char[] data = d(cursor.getBlob(1),cursor.getInt(0));
          
        String str = new String(data);
        String[] fields= str.split("_");
        cursor.close(); 
        
        result[0]=fields[0];
        result[1]=fields[1];
        result[2]=fields[2];
        result[3]=fields[3];
        result[4]=fields[4];
    }
    else {
          Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ id);
          result = null;
    }
    
    return result;
  }
  
  
      
    // Метод получения записи по номеру
    public final String[] getEntryWithMeta(int id)
    {
        // Row text a_b_c gives [c with U+05C0 removed, b, a], so element 0 is the search key. An
        // unopened database yields an array of three nulls rather than null, while a missing row
        // yields null.
        String[] result = new String[3];
        
        if (database!=null){
        
        // Запрос выборки данных по номеру
        Cursor cursor = database.rawQuery("SELECT _id, data FROM db where _id = ?", new String[] {String.valueOf(id)} );
       // Выборка данных по номеру
        if (cursor.moveToFirst() ) {
            
            char[] data = d(cursor.getBlob(1),cursor.getInt(0));
              
            String str = new String(data);
            String[] strarray= str.split("_");
            String key = strarray[2].replace("\u05C0", "");
            cursor.close();
            
            result[0]=key;

            result[1]=strarray[1];
            result[2]=strarray[0];
        }
        else {
            Log.w("IRIS-DBHelper", "No data found in table  ! Errors! id = "+ id);
            
            result = null;
        }

    }
        else {
            Log.e("IRIS-DBHelper", " Database not open! Something went wrong!");
        }
        return result;
    }
    
    /**
     * Get the first field of the record by ID (element 2 of {@link #getEntryWithMeta} )
     * @param id id from the record
     * @return first field of the record
     */
    public final String getEntryKey(int id)
       {
          return getEntryWithMeta(id)[2];
       }
      

}
