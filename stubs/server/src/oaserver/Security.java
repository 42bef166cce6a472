// Stand-in for the app's server: the methods of account security: passwords, private key, password protection, forgot password, my information (issue 4).
package oaserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tables: Personnel (owned by Account: varPassword, varPrivateKey, contact fields) and Security
 * (key intSecID: varPerCode, varQuestion, varAnswer, dtmOperateTime).
 */
final class Security {
	/** The most questions one person may keep (dictionary QuestionNum). */
	static final int MAX_QUESTIONS = 3;
	private static final Random RANDOM = new Random();

	private Security() {
	}

	static void register(Server s) {
		s.method("UpdatePwd", Security::updatePwd);
		s.method("UpdatePrivate", Security::updatePrivate);
		s.method("SecurityAdd", Security::add);
		s.method("SearchSecurity", Security::search);
		s.method("SecurityEdit", Security::edit);
		s.method("SecurityDelete", Security::delete);
		s.method("PersonnelUpdateLinkInfo", Security::updateLinkInfo);
		s.open("LoadMySecrity", Security::questionsOf);
		s.open("ForgetPwd", Security::forgetPwd);
	}

	/** strPerCode, strOldPwd, strNewPwd, strSurePwd (sent untrimmed: compared trimmed). */
	static Reply updatePwd(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		if (!c.get("strOldPwd").equals(p.get("varPassword"))) {
			return Reply.fail("原密码不正确");
		}
		String pwd = c.get("strNewPwd").trim();
		if (pwd.isEmpty()) {
			return Reply.fail("新密码不能为空");
		}
		if (!pwd.equals(c.get("strSurePwd").trim())) {
			return Reply.fail("两次密码不一致");
		}
		p.put("varPassword", pwd);
		return Reply.ok("密码修改成功");
	}

	/** strPerCode, strOld, strNew, strSure. The flow audits check strPrivateKey against varPrivateKey. */
	static Reply updatePrivate(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		if (!c.get("strOld").equals(p.get("varPrivateKey"))) {
			return Reply.fail("原私钥不正确");
		}
		String key = c.get("strNew").trim();
		if (key.isEmpty()) {
			return Reply.fail("新私钥不能为空");
		}
		if (!key.equals(c.get("strSure").trim())) {
			return Reply.fail("两次私钥不一致");
		}
		p.put("varPrivateKey", key);
		return Reply.ok("私钥修改成功");
	}

	/** strPerCode, strQuestion, strAnswer: a new question, at most MAX_QUESTIONS per person. */
	static Reply add(Call c) {
		String question = c.get("strQuestion").trim(), answer = c.get("strAnswer").trim();
		if (question.isEmpty() || answer.isEmpty()) {
			return Reply.fail("密保问题和答案不能为空");
		}
		if (mine(c).count() >= MAX_QUESTIONS) {
			return Reply.fail("密保问题最多设置" + MAX_QUESTIONS + "条");
		}
		questions(c).insert(Table.row("varPerCode", c.perCode(), "varQuestion", question, "varAnswer", answer,
				"dtmOperateTime", Dates.now()));
		return Reply.ok("添加成功");
	}

	/** strPerCode (strUserName ignored) -> SecrityData [my questions with answers]. */
	static Reply search(Call c) {
		return Reply.ok().with("SecrityData", mine(c).list());
	}

	/** strPerCode, strSecID, strAnswer: only the answer changes. */
	static Reply edit(Call c) {
		Map<String, String> q = owned(c);
		if (q == null) {
			return Reply.fail("密保问题不存在");
		}
		String answer = c.get("strAnswer").trim();
		if (answer.isEmpty()) {
			return Reply.fail("密保答案不能为空");
		}
		q.put("varAnswer", answer);
		q.put("dtmOperateTime", Dates.now());
		return Reply.ok("修改成功");
	}

	/** strPerCode, strSecID. */
	static Reply delete(Call c) {
		Map<String, String> q = owned(c);
		if (q == null) {
			return Reply.fail("密保问题不存在");
		}
		questions(c).delete(q.get("intSecID"));
		return Reply.ok("删除成功");
	}

	/** strPerCode, strAddress, strZipCode, strLinkPhone: what LoadPersonnelInfo shows next. */
	static Reply updateLinkInfo(Call c) {
		Map<String, String> p = Account.persons(c).get(c.perCode());
		if (p == null) {
			return Reply.fail("未找到人员信息");
		}
		p.put("varNowAddress", c.get("strAddress"));
		p.put("chrZipCode", c.get("strZipCode"));
		p.put("varLinkPhone", c.get("strLinkPhone"));
		return Reply.ok("修改成功");
	}

	/** strUserName (before login) -> LoadSecrity [intSecID, varQuestion; no answers]. */
	static Reply questionsOf(Call c) {
		Map<String, String> p = Account.persons(c).first("varUserName", c.get("strUserName").trim());
		if (p == null) {
			return Reply.fail("用户不存在");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> q : questions(c).select().eq("varPerCode", p.get("varPerCode")).list()) {
			out.add(Table.row("intSecID", q.get("intSecID"), "varQuestion", q.get("varQuestion")));
		}
		return Reply.ok().with("LoadSecrity", out);
	}

	/** strUserName, strRealName, strSID, strAnswer -> a new password, in strMsg. */
	static Reply forgetPwd(Call c) {
		Map<String, String> p = Account.persons(c).first("varUserName", c.get("strUserName").trim());
		Map<String, String> q = questions(c).get(c.get("strSID"));
		if (p == null || !p.get("varRealName").equals(c.get("strRealName").trim()) || q == null
				|| !q.get("varPerCode").equals(p.get("varPerCode")) || !q.get("varAnswer").equals(c.get("strAnswer").trim())) {
			return Reply.fail("用户名、真实姓名或密保答案不正确");
		}
		String pwd = String.valueOf(100000 + RANDOM.nextInt(900000));
		p.put("varPassword", pwd);
		return Reply.ok(pwd);
	}

	private static Table questions(Call c) {
		return c.db.table("Security", "intSecID");
	}

	private static Table.Query mine(Call c) {
		return questions(c).select().eq("varPerCode", c.perCode());
	}

	/** The question strSecID if it is the caller's, or null. */
	private static Map<String, String> owned(Call c) {
		Map<String, String> q = questions(c).get(c.get("strSecID"));
		return q != null && q.get("varPerCode").equals(c.perCode()) ? q : null;
	}
}
