/*
 * Helpers that turn rows into other shapes: a ValueObject keyed by column name, a list of one
 * column's values, a copy sorted by one column, and text or printed dumps. The string and print
 * helpers nest, with the rowset form calling the row form and the row form calling the column
 * form, each adding its own separators. The list and sort helpers catch any exception, print it,
 * and return whatever was built up to that point.
 */
package kr.co.privirix.common.sql.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.privirix.common.sql.Column;
import kr.co.privirix.common.sql.Row;
import kr.co.privirix.common.sql.RowSet;
import kr.co.privirix.common.sql.RowSetImpl;
import kr.co.privirix.common.util.ValueObject;

public class RowSetUtility
{
	/**
	 * Row객체를 ValueObject객체로 변환하는 메소드...
	 */
	public static ValueObject getValueObject(Row row)
	{
		// A null or empty row yields an empty ValueObject.
		ValueObject vo = new ValueObject();

		if(row != null && row.size() > 0) {

			int size = row.size();

			for(int i = 0 ; i < size; i++) {
				vo.set(row.getColumn(i).getName(), row.getObject(i));
			}

			return vo;
		}
		else { return vo; }
	}

	/**
	 * RowSet객체를 List객체로 변환하는 메소드...
	 */
	public static List toList(RowSet rowset, String key)
	{
		List list = new ArrayList();

		if(rowset == null) {
			return list;
		}

		try
		{
			// An exception from getRow or get stops the loop, so the list keeps only the values
			// gathered before the failing row.
			for(int i = 0; i < rowset.size(); i++) {
				list.add(rowset.getRow(i).get(key));
			}
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("[Exception]RowSetUtility.toList()...").append("\n").append(e).toString());
		}

		return list;
	}

	/**
	 * RowSet를 정렬하여 RowSet으로 반환하는 메소드...
	 */
	public static RowSet sortRowSet(RowSet rowset, String key)
	{
		RowSet sortset = new RowSetImpl();

		if(rowset == null) {
			return sortset;
		}

		try
		{
			// The ValueObject only supplies the set of key values; the rows stored in it are not
			// read afterwards.
			ValueObject vo = new ValueObject(true);

			for(int i = 0; i < rowset.size(); i++) {
				vo.set(rowset.getRow(i).get(key), rowset.getRow(i));
			}

			Object[] keys = vo.getKeys().toArray();
			// Arrays.sort uses natural ordering, so the key values must be mutually Comparable;
			// otherwise the exception is caught and sortset comes back empty.
			Arrays.sort(keys);

			Row row = null;

			// Every key rescans all rows, so 100 rows with 100 distinct keys mean 10,000
			// comparisons.
			for(int i = 0; i < keys.length; i++) {

				for(int j = 0; j < rowset.size(); j++) {

					// Every row holding the key is added in its original order, so rows that share
					// a key are all kept.
					if(keys[i].equals(rowset.getRow(j).get(key)))
					{
						row = rowset.getRow(j);
						sortset.addRow(row);
					}
				}
			}

			return sortset;
		}
		catch(Exception e)
		{
			System.out.println(new StringBuffer("[Exception]RowSetUtility.sortRowSet()...").append("\n").append(e).toString());
		}

		return sortset;
	}

	/**
	 * rowset를 문자열로 변환하는 메소드
	 */
	public static final String getRowSet(RowSet rowset)
	{
		if(rowset == null)
		{
			return "RowSet is Null";
		}

		StringBuffer sb = new StringBuffer();
		// A row prints as, for example, "ROWSET(0)={A=1, B=x}", with one line per row.
		for(int i=0;i<rowset.size();i++)
		{
			sb.append("ROWSET(").append(i).append(")={");
			sb.append(RowSetUtility.getRow(rowset.getRow(i)));
			sb.append("}\r\n");
		}

		// Drops the last "\r\n", so the text ends with the final row's closing brace.
		if(sb.length() >= 2) {
			sb.setLength(sb.length()-2);
		}
		return sb.toString();
	}

	/**
	 * row를 문자열로 변환하는 메소드
	 */
	public static final String getRow(Row row)
	{

		StringBuffer sb = new StringBuffer();
		// Joins the columns with ", " and then trims the trailing separator; an empty row gives an
		// empty string, and a null row throws on size().
		for(int i=0;i<row.size();i++)
		{
			sb.append(RowSetUtility.getColumn(row.getColumn(i))).append(", ");
		}
		if(sb.length() >= 2) {
			sb.setLength(sb.length()-2);
		}

		return sb.toString();
	}

	/**
	 * column를 문자열로 변환하는 메소드
	 */
	public static final String getColumn(Column column)
	{
		StringBuffer sb = new StringBuffer();

		if( column == null)
		{
			sb.append("Column is null ");
		}
		else
		{
			// isNull is checked first, so a null value prints as the text "null" instead of
			// calling get().
			if(column.isNull())
			{
				sb.append(column.getName()).append("=").append("null");
			}
			else
			{
				sb.append(column.getName()).append("=").append(column.get());
			}
		}
		return sb.toString();
	}
	/**
	 * RowSet의 내용을 설명하는 메소드
	 */
	public static final void printRowSet(RowSet rowset, PrintStream out)
	{
		// Wraps the stream; the PrintWriter overload flushes at the end, so the output reaches the
		// stream.
		printRowSet(rowset, new PrintWriter(out));
	}
	/**
	 * RowSet의 내용을 설명하는 메소드
	 */
	public static final void printRowSet(RowSet rowset, PrintWriter out)
	{
		int size = rowset.size();

		for(int j=0; j<size; j++ )
		{
			out.print(String.valueOf(j) + " =>");
			RowSetUtility.printRow(rowset.getRow(j),out);
			out.println();
		}
		out.flush();
	}

	/**
	 * Row에 내용을 설명하는 메소드
	 */
	public static final void printRow(Row row, PrintStream out)
	{
		// PrintWriter buffers its output, so flushing is needed for the text to reach the stream.
		PrintWriter writer = new PrintWriter(out);
		printRow(row, writer);
		writer.flush();
	}
	public static final void printRow(Row row, PrintWriter out)
	{
		// Prints all columns on one line, each followed by a space, with no newline; printRowSet
		// adds the line break after each row.
		int size = row.size();

		out.print("    ");
		for(int j=0; j<size; j++ )
		{
			RowSetUtility.printColumn(row.getColumn(j),out);
		}
	}
	/**
	 * column내용을 설명하는 메소드
	 */
	public static final void printColumn(Column column, PrintStream out)
	{
		PrintWriter writer = new PrintWriter(out);
		printColumn(column, writer);
		writer.flush();
	}
	public static final void printColumn(Column column, PrintWriter out)
	{
		if(column == null)
		{
			out.print("Column is null ");
		}
		else
		{
			if(column.isNull())
			{
				out.print(String.valueOf(column.getName()) + "=null ");
			}
			else
			{
				out.print(String.valueOf(column.getName()) + "=" + String.valueOf(column.getObject()) + " ");
			}
		}
	}
}
