/*
 * Builds an 18-entry list of single-character candidates for a word puzzle. It reads characters
 * from a text stream and draws distinct random decoys so that the decoys plus the answer's
 * characters total 18. The list comes back in the set's hash iteration order, which mixes the
 * answer characters among the decoys.
 */
package tool;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomArray {
	TxtReader txtr = new TxtReader();

	public List listdate(InputStream inputStream, String answer) {
		// 需要对应的18个字符的集合
		List list = new ArrayList();
		// 从txt文档中读取的字符数组
		String[] strname = TxtReader.getString(inputStream);
		// 随机数种子
		int substr = (int) (Math.random() * 100);
		// 获取随机数类对象，以上面的随机数为种子
		Random rand = new Random(substr);
		// 提取具体答案字符之后，需要自动添加，并且用于加入到列表，表示文字框的新字符---这里有可能是空洞的集合
		int rand_num = 18 - answer.length();
		// 用set存放候选字（Answer_string未重写equals，不会去重）
		Set<Answer_string> set = new HashSet<Answer_string>();
		// 随机出来的答案字
		String[] badstring = new String[rand_num];
		// 随机处理---找出需要新增的字
		for (int i = 0; i < rand_num; i++) {
			// 随机到的对应数，从0到array.length-i-1
			int randNum = rand.nextInt(strname.length - i);

			// 将字符串数组中的第randNum位选出，当做一个废弃值
			badstring[i] = strname[randNum];
			// 从数组的第randNum位起，之后的数组全部往前提一位
			for (int j = randNum; j < strname.length - i - 1; j++) {

				// Shifting the tail left drops the picked entry from the live range, so no later
				// draw can pick that slot again.
				strname[j] = strname[j + 1];

			}
		}

		// 需要新增加的字全部加入
		for (int i = 0; i < rand_num; i++) {
			Answer_string ansstr = new Answer_string(badstring[i]);
			// Answer_string keeps Object identity equality, so the set keeps every element,
			// including repeated characters.
			set.add(ansstr);
		}
		// 需要正常答案的新增字加入
		char[] s = answer.toCharArray();
		for (int i = 0; i < s.length; i++) {
			set.add(new Answer_string(String.valueOf(s[i])));
		}

		// 将集合各个字段加入到list中
		for (Answer_string answer_string : set) {
			list.add(answer_string.getName());
		}
		// For a 4-character answer, 14 decoys plus 4 characters already make 18, so this padding
		// loop adds nothing.
		while (list.size() != 18) {
			int newc = (int) (Math.random() * (200));
			list.add(strname[newc]);
			Log.i("QQ", "后来增加的字---"+strname[newc]);
		}
		
		return list;

	}

	public class Answer_string {
		String name;

		public Answer_string(String n) {
			this.name = n;
		}

		public String getName() {
			return name;
		}

	}
}
