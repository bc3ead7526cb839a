/*
 * Holds an array of applicant name entries; each entry stores an encrypted surname, decrypted with
 * AES on every read, and a name string that compareSuffix matches against. Validation only
 * requires the array itself to be non-null, so an empty array passes.
 */
package com.prirator.xyz.model.network.response;

import com.prirator.xyz.baselibrary.utils.EnCodeUtils;
import com.prirator.xyz.model.network.Response;
import com.prirator.xyz.baselibrary.utils.StringUtils;

public class UserApplicantsGetResp extends Response {


	public static class ApplicantName {
		private String name;

		private String surname;

		public String getSurname() {
			// Values flagged by StringUtils.isNull are returned untouched, so decryption is never
			// attempted on them.
			if(StringUtils.isNull(surname)) {
				return surname;
			}
			return EnCodeUtils.aesDencrypt(surname, "YOUR_AES_KEY_16B");
		}

		public void setSurname(String surname) {
			this.surname = surname;
		}

		public void setName(String name) {
			this.name = name;
		}

		// name holds the MD5 hash of the suffix
		public boolean compareSuffix(String enSuffix) {
			// The argument is hashed and equals is called on the hash, so a null name makes the
			// result false.
			return StringUtils.md5(enSuffix).equals(name);
		}

	}


	private ApplicantName[] applicantNames;

	public ApplicantName[] getApplicantNames() {
		return applicantNames;
	}

	public void setApplicantNames(ApplicantName[] applicantNames) {
		this.applicantNames = applicantNames;
	}

	@Override
	public boolean validate() {
		return applicantNames != null;
	}
}
