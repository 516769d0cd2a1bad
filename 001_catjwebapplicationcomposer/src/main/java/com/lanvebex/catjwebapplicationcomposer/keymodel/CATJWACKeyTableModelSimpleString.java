package com.lanvebex.catjwebapplicationcomposer.keymodel;

import com.lanvebex.catjdialog.CATKeyTableModel;

/**
 * Key table model showing a simple array of strings
 * in a single column.
 */
public class CATJWACKeyTableModelSimpleString extends CATKeyTableModel
{
  /**
   * A null input means no column and no keys. The array reference is kept as given.
   */
  private String[]       input = null;                
  private String title = null;

  /**
   * Constructor of the model.
   * <pre>
   * @param theinput the strings to display.
   * @param thetitle the column title.
   * </pre>
   */
  public CATJWACKeyTableModelSimpleString(String[] theinput, String thetitle)
  {
    input = theinput;
    title = thetitle;
  }

  // Implementation of public CATKeyTableModel interface
  // ---------------------------------------------------

  /**
   * One column when there is an input, none otherwise.
   */
  public int getColumnCount()
  {
	  if (input == null)
	  	return 0;
	  else
	  	return 1;
  }
  
  /**
   * Literal title.
   */
  public String getColumnTitle(int col)
  {
      return title;
  }

  /**
   * Number of input strings.
   */
  public int getKeyCount()
  {
	  if (input != null)
		  return input.length;
	  return 0;
    
  }
  
  /**
   * Key array computation.
   */
  public void getKeys(int startIndex, String keys[])
  {
    // Fills keys from startIndex to the end of keys with the input string at the same index, so
    // keys must not be longer than input.
    for(int i = startIndex; i<keys.length; i++)
    {
        keys[i]=input[i];
    }
  }

  /**
   * Key translation.
   * The key is displayed as is.
   */
  public String getCell (String key, int state) 
  {
    return key; 
  }
}
