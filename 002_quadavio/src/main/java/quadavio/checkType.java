package quadavio;

import javax.swing.JOptionPane;

/**
 * Format checks for MAC addresses, integer values and IP addresses.
 */

public class checkType
{
	
	/**
	 * Check the MAC address format.
	 * 
	 * @param mac The MAC address
	 * @return the result of checking whether the format is legal
	 * **/
	public boolean checkMACMaskType(String mac)
	{
		char[] temp = new char[10];
		char [] separators = new char[5];
		String errorMessage = new String();
		int errorCount = 0;
		int length = mac.length();
		boolean checkresult = false;
		int separatorErrors = 0;
		
		// An empty MAC is accepted with no dialog.
		if(mac.equals(""))
		{
			errorCount = 0;
		}
		else if (length != 17)
		{
			errorCount = 1;
			errorMessage = "Please check the length of the MAC Address !";
		}
		else
		{
			// Hex digits of all but the first octet.
			for (int i = 0; i < 10; i++)
			{
				// i + 3 + i/2 visits 3,4,6,7,9,10,12,13,15,16, the digits of octets two to six.
				// The first octet is not checked here.
				temp[i] = mac.charAt( i + 3 + i / 2);
				// Accepts 0-9, A-F and a-f.
				if ((temp[i] < 48 || temp[i] > 57) && (temp[i] < 65 || temp[i] > 70) && (temp[i] < 97 || temp[i] > 102) )
				{
					errorCount++;
					errorMessage = "Please check the MAC Address format!";
				}
			}
			
			// Separators must be ':' or ' '.
			for(int i = 0; i < 5; i++)
			{
				// Separators sit at 2, 5, 8, 11 and 14.
				separators[i] = mac.charAt(2 * (i+1) + i);
				if(separators[i] != 58 && separators[i] != 32)
				{
					separatorErrors++;
					errorMessage = "Please check the MAC Address format!";
				}
			}
		}
		

		if (errorCount == 0 && separatorErrors == 0)
		{
			checkresult = true;
		}
		else
		{		
			// Only one message is shown, the last one set.
			JOptionPane.showMessageDialog(null, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
			checkresult = false;
		}
				
		return checkresult;
	}

	/**
	 * Check the MAC address format; the first octet must be 00.
	 * 
	 * @param mac The MAC address
	 * @return the result of checking whether the format is legal
	 **/
	public boolean checkMACType(String mac)
	{
		boolean checkresult;
		
		checkresult = checkMACMaskType(mac);
		
		if(mac.equals(""))
		{
			checkresult = true;
		}
		else
		{
			// The first octet must be "00". It is checked only after the format passed, so each
			// failure shows one dialog.
			if (checkresult == true && (mac.charAt(0) != 48 || mac.charAt(1) != 48))
			{
				checkresult = false;
				JOptionPane.showMessageDialog(null, "Please check the MAC Address format!", "Error", JOptionPane.ERROR_MESSAGE);
			}	
		}
		
		return checkresult;
	}
	
	/**
	 * @param input the input value.
	 * @param minRange the minimum range.
	 * @param maxRange the maximum range.
	 * @return the input value is in the range of the minimum and the maximum 
	 * or not.
	 * **/
	public boolean checkIntRange(String input, int minRange, int maxRange)
	{
		try
		{
			boolean intResult = true;
			int value = 0;

			// Empty input fails without a dialog.
			if (input.equals(""))
			{
				return false;
			}
			
			boolean negativeAllowed = true;
			for(int i=0; i < input.length(); i++)
			{
				int compareValue;
				compareValue = input.charAt(i);
				if (!(compareValue >= 48 && compareValue <= 57) )
				{
					// A single '-' at any position passes this loop. A misplaced one, a lone "-"
					// or a value beyond int range makes parseInt throw, which is caught below.
					if(compareValue != 45 || negativeAllowed == false )
					{
						intResult = false;
						break;
					}
					else 
					{
						negativeAllowed = false;
						intResult = true;
					}
				}
			}

			/* Only when int check is OK can this program do int range check . */
			if (intResult == true)
			{
				value = Integer.parseInt(input);
				// The range is inclusive at both ends.
				if (value < minRange || value > maxRange)
				{
					JOptionPane.showMessageDialog(null, "Value must in the range of " + minRange + " and " + maxRange + "!", "Error", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null, "Please check the integer-type value", "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}	

			return intResult;
		}
		
		catch (NumberFormatException e)
		{
			JOptionPane.showMessageDialog(null, e, "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}	
	}

	/**
	 * Check the IP address format.
	 * 
	 * @param ip <tt>String</tt> containing IP address.
	 * @return Whether or not the IP is in a valid format.
	 * **/
	public boolean checkIPAddressType(String ip)
	{
		return checkIPAddressType(ip, true);
	}
	
	/**
	 * Check the IP address format.
	 * 
	 * @param ip <tt>String</tt> containing IP address.
	 * @param warn Whether JOptionPane warning will be shown.
	 * @return Whether or not the IP is in a valid format.
	 * **/
	public boolean checkIPAddressType(String ip, boolean warn)
	{
		char[] temp = new char[15];
		int[] index = new int[3];
		String errorMessage = new String();
		int errorCount = 0;
		int length = ip.length();
		String [] field = new String[4];
		boolean success = true;
		int count = 0;
		int octet;
		
		if(ip == null)
		{
			errorCount = 1;
			errorMessage = "IP Address must not be null!";
		}
		else if(ip.equals(""))
		{
			errorCount = 1;
			errorMessage = "No value is entered!";
		}
		else if(length < 7 || length >15)
		{
			errorCount = 1;
			errorMessage = "Please check the length of the IP Address!";
		}
		else
		{
			for(int i=0; i<length; i++)
			{
				temp[i] = ip.charAt(i);
				if((temp[i]<48 || temp[i]>57) && (temp[i] !=46))	
				{
					errorCount++;
					errorMessage = "Please check the format of the IP Address!";
				}
				if(temp[i] == 46)
				{
					// A fourth dot is an error; only the first three positions are recorded.
					if(count < 3)
					{
						index[count] = i;
					}
					else
					{
						errorCount = 1;
						errorMessage = "Please check the format of the IP Address!";
					}
					count++;
				}
			}
			
			if(errorCount == 0)
			{
				if(count == 3)
				{
					if(
					index[2] - index[1] == 1 ||
					index[2] - index[1] > 4 ||
					index[1] - index[0] == 1 ||
					index[1] - index[0] > 4 ||
					index[0] == 0 ||
					index[2] == length - 1 ||
					index[0] > 3 ||
					index[2] < length - 4
					)
					{
						errorCount = 1;
						errorMessage = "Please check the format of the IP Address!";
					}
				}
				else
				{
					errorCount = 1;
					errorMessage = "Please check the format of the IP Address!";
				}	
			}
		}
			
		if (errorCount == 0)
		{
			success = true;
			
			field[0] = ip.substring(0, index[0]);
			field[1] = ip.substring(index[0] + 1, index[1]);
			field[2] = ip.substring(index[1] + 1, index[2]);
			field[3] = ip.substring(index[2] + 1);
			
			for (int i = 0; i < 4; i++)
			{
				// Fields are 1 to 3 digits here, so parseInt cannot fail and the octet is never
				// negative. Only the limit of 255 can reject it.
				octet = Integer.parseInt(field[i]);
				if (octet < 0 || octet > 255)
				{
					success = false;
					// With warn false, all dialogs are suppressed and only the result is returned.
					if (warn) JOptionPane.showMessageDialog(null, "Please check the format of the IP Address!", "Error", JOptionPane.ERROR_MESSAGE);
					break;
				}
			}
		}
		else
		{
			success = false;
			if (warn) JOptionPane.showMessageDialog(null, errorMessage, "Error", JOptionPane.ERROR_MESSAGE);
		}
		return success;
	}
}
